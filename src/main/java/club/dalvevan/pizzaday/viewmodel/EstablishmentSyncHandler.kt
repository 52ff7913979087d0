/*
 * Takes a fetched list of establishments and picks the one whose id matches the view model's
 * establisgmentId. It then loads that establishment's data, and the caller's callback gets the
 * loaded result or, as a fallback, the matched entry.
 */
package club.dalvevan.pizzaday.viewmodel

import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope

internal class EstablishmentSyncHandler(
    private val callback: (EstablishmentDeliveryObject?) -> Unit,
    private val viewModel: DeliveryViewModel,
    private val scope: CoroutineScope
) : (ArrayList<EstablishmentDeliveryObject>) -> Unit {
    override fun invoke(establishments: ArrayList<EstablishmentDeliveryObject>) {
        val estab: EstablishmentDeliveryObject? = establishments.firstOrNull {
            it.id == viewModel.establisgmentId
        }
        if (estab != null) {
            viewModel.loadEstablishmentData(estab, EstablishmentLoadCallback(scope, callback, estab))
        } else {
            // No match, which includes an empty list, reports null.
            callback(null)
        }
    }
}
