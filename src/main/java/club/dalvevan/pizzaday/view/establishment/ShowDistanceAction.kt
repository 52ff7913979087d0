/*
 * Builds a geo: URI centred on the establishment at zoom 17, with a query at the same point, and
 * hands it to the fragment to open.
 */
package club.dalvevan.pizzaday.view.establishment

import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import java.util.Locale

internal class ShowDistanceAction(private val estabDetails: EstablishmentDeliveryObject,
                                  private val fragment: EstablishmentDetailsFragment) :
        Function0<Unit> {
    override fun invoke() {
        // Locale.ENGLISH keeps a dot as decimal separator; %f prints six decimals, so 50.45
        // becomes 50.450001 after float conversion.
        val geoUri = String.format(
                Locale.ENGLISH,
                "geo:%f,%f?z=%d&q=%f,%f",
                estabDetails.latitude.toFloat(),
                estabDetails.longitude.toFloat(),
                17,
                estabDetails.latitude.toFloat(),
                estabDetails.longitude.toFloat()
        )
        fragment.openGoogleMaps(geoUri)
    }
}
