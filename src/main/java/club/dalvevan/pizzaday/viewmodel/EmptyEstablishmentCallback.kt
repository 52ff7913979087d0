/*
 * A shared callback that accepts an optional establishment and ignores it, doing nothing.
 */
package club.dalvevan.pizzaday.viewmodel

import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject

internal object EmptyEstablishmentCallback : (EstablishmentDeliveryObject?) -> Unit {
    override fun invoke(establishment: EstablishmentDeliveryObject?) = Unit
}
