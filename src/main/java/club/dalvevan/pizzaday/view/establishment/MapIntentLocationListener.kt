/*
 * Turns a location fix into a geo: URI from the device position to the establishment and launches
 * it as a view intent, restricting it to one package when that package is installed.
 */
package club.dalvevan.pizzaday.view.establishment

import android.content.Intent
import android.location.Location
import android.net.Uri
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.usecases.library.base.usecases.LocationHelper
import timber.log.Timber

internal class MapIntentLocationListener(private val estabDetails: EstablishmentDeliveryObject,
                                         private val fragment: EstablishmentDetailsFragment) :
        LocationHelper.LocationUpdateListener {
    override fun onLocationChanged(location: Location?) {
        Timber.i("location loaded")

        // A null fix is dropped, so no map opens.
        if (location == null) return

        // For example, a device at 50.45,30.52 and an establishment at 50.44,30.51 give
        // geo:50.45,30.52?q=50.44,30.51.
        val geolocation =
                "geo:${location.latitude},${location.longitude}?q=${estabDetails.latitude},${estabDetails.longitude}"
        val mapIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse(geolocation))

        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // entry; then any app handling the URI may open it.
        if (fragment.appContext.packageManager.getLaunchIntentForPackage("com.ubercab") != null) {
            mapIntent.setPackage("com.ubercab")
            fragment.startActivity(mapIntent)
        } else {
            fragment.startActivity(mapIntent)
        }
    }
}
