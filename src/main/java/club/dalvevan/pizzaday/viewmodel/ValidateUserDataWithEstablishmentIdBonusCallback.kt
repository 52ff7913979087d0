/*
 * Once the establishment is loaded, recomputes only the maximum bonus amount from its bonus
 * percent and the user's balance, leaving the displayed balance, distance and current
 * establishment untouched.
 */
package club.dalvevan.pizzaday.viewmodel

import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject

internal class ValidateUserDataWithEstablishmentIdBonusCallback(
    private val viewModel: DeliveryViewModel,
    private val userData: UserDataObjectResponse
) : (EstablishmentDeliveryObject) -> Unit {
    override fun invoke(establishment: EstablishmentDeliveryObject) {
        //get bonuses
        // This is null when the establishment has no bonus.
        val percent = establishment.bonus?.percent
        viewModel._maxBonusAmoutLD.value = viewModel.getMaxBonusAmount(percent, userData.balance)
    }
}
