/*
 * Callback that asks the fragment to request location permission.
 */
package club.dalvevan.pizzaday.view.establishment

internal class LocationPermissionRequest(private val fragment: EstablishmentDetailsFragment) :
        Function0<Unit> {
    override fun invoke() {
        fragment.askForLocationPermission()
    }
}
