package club.dalvevan.pizzaday.viewmodel

import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject

/**
 * On success, publishes and stores the synced establishment, then reloads the basket.
 */
internal class SyncEstablishmentWithBasketSuccessHandler(
    private val viewModel: DeliveryViewModel
) : (EstablishmentDeliveryObject) -> Unit {
    override fun invoke(it: EstablishmentDeliveryObject) {
        viewModel.currentEstablishmentEvent.value = it
        viewModel.currentEstab = it
        viewModel.loadBasket()
    }
}
