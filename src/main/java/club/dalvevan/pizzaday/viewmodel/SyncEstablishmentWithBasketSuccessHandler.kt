/*
 * After a successful sync, publishes the establishment and stores it as currentEstab before
 * calling loadBasket, so both are already set when the basket load begins.
 */
package club.dalvevan.pizzaday.viewmodel

import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject

internal class SyncEstablishmentWithBasketSuccessHandler(
    private val viewModel: DeliveryViewModel
) : (EstablishmentDeliveryObject) -> Unit {
    override fun invoke(establishment: EstablishmentDeliveryObject) {
        viewModel.currentEstablishmentEvent.value = establishment
        viewModel.currentEstab = establishment
        viewModel.loadBasket()
    }
}
