/*
 * Wraps a callback so that it always receives a non-null establishment, even when loading returns
 * nothing.
 */
package club.dalvevan.pizzaday.viewmodel

import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject

import kotlinx.coroutines.CoroutineScope

internal class EstablishmentLoadCallback(
    private val scope: CoroutineScope,
    private val callback: (EstablishmentDeliveryObject?) -> Unit,
    private val estab: EstablishmentDeliveryObject
) : (EstablishmentDeliveryObject?) -> Unit {
    override fun invoke(establishment: EstablishmentDeliveryObject?) {
        if (establishment != null) {
            callback(establishment)
        } else {
            // A null load result falls back to the estab the load started from.
            callback(estab)
        }
    }
}
