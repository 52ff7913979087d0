/*
 * Callback for a tapped establishment, told whether it was already the current selection.
 */
package club.dalvevan.pizzaday.view.establishment

import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject

interface EstablishmentClickListener {
    fun onEstablishmentClicked(
        establishmentDeliveryObject: EstablishmentDeliveryObject,
        wasSelectedBefore: Boolean
    )
}
