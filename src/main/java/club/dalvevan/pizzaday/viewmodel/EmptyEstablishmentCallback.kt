package club.dalvevan.pizzaday.viewmodel

import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject

/**
 * Does nothing, for callers that must pass an establishment callback but ignore the result.
 */
// Was private (file-private): DeliveryViewModel.kt must use it.
internal object EmptyEstablishmentCallback : (EstablishmentDeliveryObject?) -> Unit {
    override fun invoke(establishment: EstablishmentDeliveryObject?) = Unit
}
