/*
 * Applies validated user data once the establishment is known. It shows the balance as a whole
 * number and computes the maximum bonus amount from the establishment's bonus percent and the
 * balance. It then refreshes the distance and publishes the establishment.
 */
package club.dalvevan.pizzaday.viewmodel

import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject

internal class ValidateUserDataBonusCallback(
    private val viewModel: DeliveryViewModel,
    private val userData: UserDataObjectResponse
) : (EstablishmentDeliveryObject) -> Unit {
    override fun invoke(establishment: EstablishmentDeliveryObject) {
        viewModel.userDataBonuses.value = userData.balance.toInt()
        val percent = establishment.bonus?.percent
        viewModel.apply {
            _maxBonusAmoutLD.value = getMaxBonusAmount(percent, userData.balance)
            updateEstablishmentDistance()
            currentEstablishmentEvent.value = establishment
        }
    }
}
