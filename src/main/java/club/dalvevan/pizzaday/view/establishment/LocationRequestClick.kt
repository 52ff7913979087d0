/*
 * Click handler that asks the fragment's location helper for the device location; a fix goes to
 * MapIntentLocationListener, which opens a map query towards this establishment.
 */
package club.dalvevan.pizzaday.view.establishment

import android.view.View
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject

internal class LocationRequestClick(private val fragment: EstablishmentDetailsFragment,
                                    private val estabDetails: EstablishmentDeliveryObject) :
        (View) -> Unit {
    override fun invoke(it: View) {
        fragment.locationHelper.requestLocation(
                fragment,
                MapIntentLocationListener(estabDetails, fragment),
                onDeviceGPSProviderNotEnabled = LocationPermissionRequest(fragment)
        )
    }
}
