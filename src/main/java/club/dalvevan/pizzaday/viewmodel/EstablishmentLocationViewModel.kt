/*
 * Loads the restaurant list for the saved city and, once the location permission outcome is
 * settled, posts it either as received or sorted by distance from the device. List loading,
 * permission callbacks and location callbacks can arrive in any order: each stores its piece of
 * state and calls checkAndPostRestaurants, which posts only when both the list and the permission
 * outcome are known. The status starts IN_PROCESS and becomes GRANTED or DENIED through explicit
 * calls or through the first location result.
 */
package club.dalvevan.pizzaday.viewmodel

import android.content.Context
import android.location.Location
import androidx.lifecycle.MutableLiveData
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.pizzaday.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.pizzaday.usecases.library.base.usecases.LocationHelper
import club.dalvevan.pizzaday.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pizzaday.usecases.library.repository.network.launchSafe
import club.dalvevan.pizzaday.viewmodel.restaurants.LOCATION_PERMISSION
import javax.inject.Inject

open class EstablishmentLocationViewModel @Inject constructor(
    val appContext: Context,
    val restaurantRemoteInteractor: RestaurantRemoteInteractor,
    val loginSharedPrefHelper: LoginSharedPrefHelper,
    val sharedPreferencesHelper: SharedPreferencesHelper
) : BaseViewModel() {

    val restaurantsLoadedEvent = MutableLiveData<List<EstablishmentDeliveryObject>>()
    val restaurantsLoadErrorEvent = MutableLiveData<String>()

    private var restaurants: List<EstablishmentDeliveryObject>? = null
    private var status = LOCATION_PERMISSION.IN_PROCESS
    /**
     * Last non-null fix; once it is set, onLocationUnavailable no longer changes anything.
     */
    protected var deviceLocation: Location? = null

    val permossionStatus: LOCATION_PERMISSION
        get() = status

    fun setPermossionStatus(status: LOCATION_PERMISSION) {
        this.status = status
    }

    fun permissionGranted() = setPermossionStatus(LOCATION_PERMISSION.GRANTED)

    /**
     * Denial alone is enough to post, because the list is then shown unsorted; permissionGranted
     * does not post because it still waits for a fix.
     */
    fun permissionDenied() {
        setPermossionStatus(LOCATION_PERMISSION.DENIED)
        checkAndPostRestaurants()
    }

    fun loadRestaurants() {
        launchSafe({ restaurantsLoadErrorEvent.value = appContext.getString(R.string.error_default) }) {
            val token = loginSharedPrefHelper.token
            val city = sharedPreferencesHelper.getCurrentCity()
            // A blank saved city means no city filter, so the unfiltered endpoint is used.
            val response = if (city.isBlank()) restaurantRemoteInteractor.getRestaurants(token)
            else restaurantRemoteInteractor.getRestaurantsByCityId(token, city)
            response.getResultSafe({
                restaurants = it
                checkAndPostRestaurants()
            }, {
                restaurantsLoadErrorEvent.value = appContext.getString(R.string.error_default)
            })
        }
    }

    fun checkAndPostRestaurants() {
        // Waits while the list is missing, or while permission is undecided and no fix has
        // arrived; GRANTED without a fix, or DENIED, posts the list as received.
        val list = restaurants ?: return
        if (status == LOCATION_PERMISSION.IN_PROCESS && deviceLocation == null) return
        val location = deviceLocation
        if (location == null || status == LOCATION_PERMISSION.DENIED) {
            restaurantsLoadedEvent.value = list
            return
        }
        // Distances are written into the list's own objects before sorting; an establishment with
        // unparsable coordinates gets null and sorts last, so 1200, null and 300 metres post as
        // 300, 1200, null.
        list.forEach { it.distance = distanceTo(it, location) }
        restaurantsLoadedEvent.value = list.sortedBy { it.distance ?: Float.MAX_VALUE }
    }

    open fun onLocationChanged(location: Location?) {
        location ?: return
        deviceLocation = location
        // A fix shows that location works, so an undecided status is promoted to GRANTED.
        if (status == LOCATION_PERMISSION.IN_PROCESS) status = LOCATION_PERMISSION.GRANTED
        checkAndPostRestaurants()
    }

    /**
     * Ignored once any fix exists; otherwise an undecided status becomes DENIED, so the list is
     * posted unsorted instead of waiting.
     */
    fun onLocationUnavailable() {
        if (deviceLocation != null) return
        if (status == LOCATION_PERMISSION.IN_PROCESS) status = LOCATION_PERMISSION.DENIED
        checkAndPostRestaurants()
    }

    /**
     * Adapter for LocationHelper that forwards to the open onLocationChanged, so subclass
     * overrides also receive these updates.
     */
    fun getLocationResult(): LocationHelper.LocationUpdateListener =
        object : LocationHelper.LocationUpdateListener {
            override fun onLocationChanged(location: Location?) {
                this@EstablishmentLocationViewModel.onLocationChanged(location)
            }
        }

    protected fun distanceTo(establishment: EstablishmentDeliveryObject, location: Location): Float? {
        val lat = establishment.latitude.toString().toDoubleOrNull() ?: return null
        val lng = establishment.longitude.toString().toDoubleOrNull() ?: return null
        val result = FloatArray(1)
        Location.distanceBetween(location.latitude, location.longitude, lat, lng, result)
        return result[0]
    }
}
