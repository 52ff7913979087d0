/*
 * Click handler that opens the fragment's social dialog for the establishment it was built with,
 * ignoring the clicked view.
 */
package club.dalvevan.pizzaday.view.establishment

import android.view.View
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject

internal class OpenSocialDialogClick(private val fragment: EstablishmentDetailsFragment,
                                     private val estabDetails: EstablishmentDeliveryObject) :
        (View) -> Unit {
    override fun invoke(it: View) {
        fragment.openSocialDialog(estabDetails)
    }
}
