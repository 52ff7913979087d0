/*
 * Backs the delivery map. It loads establishments and turns the device location and the map camera
 * position into addresses with Android's Geocoder. It also follows addresses picked elsewhere
 * through the global bus. currentAddress holds the device's address, and searchAddress holds the
 * address under the camera or the one last picked; saveNewAddress stores searchAddress.
 * locationLoadedEvent and addressLoadedEvent carry these results to the view, and onCreate must
 * run for picked addresses to arrive.
 */
package club.dalvevan.pizzaday.viewmodel

import android.content.Context
import android.location.Geocoder
import android.location.Location
import androidx.lifecycle.MutableLiveData
import club.dalvevan.pizzaday.model.repository.AddressesRepository
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.models.AddressObject
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.pizzaday.usecases.RxEvent
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.base.usecases.RxBusGlobal
import club.dalvevan.pizzaday.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pizzaday.usecases.library.repository.network.launchSafe
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError
import club.dalvevan.pizzaday.usecases.library.repository.repository.ResponseErrorLiveData
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class DeliveryMapViewModel @Inject constructor(
    private val appContext: Context,
    private val restaurantRemoteInteractor: RestaurantRemoteInteractor,
    private val loginSharedPrefHelper: LoginSharedPrefHelper,
    private val addressesRepository: AddressesRepository
) : BaseViewModel() {

    /**
     * Carries either the device address or a position to move to; the code here sets only one of
     * the two per event.
     */
    class LocationHolder(
        val currentLocation: Event<AddressObject>? = null,
        val searchLocation: Event<LatLng>? = null
    )

    val locationLoadedEvent = MutableLiveData<LocationHolder>()
    val establishmentsLoadedEvent = MutableLiveData<List<EstablishmentDeliveryObject>>()
    val establishmentsLoadErrorEvent = ResponseErrorLiveData()
    val addressLoadedEvent = MutableLiveData<String>()

    var currentAddress: AddressObject? = null
    var searchAddress: AddressObject? = null

    private var cameraPosition: LatLng? = null
    private var searchPosition: LatLng? = null
    /**
     * Keeps onCreate from subscribing to the bus more than once.
     */
    private var subscribed = false

    fun onCreate() {
        if (subscribed) return
        subscribed = true
        addDisposable(
            RxBusGlobal.listen(RxEvent.EventAddressSelected::class.java)
                .subscribe { selected ->
                    val address = selected.event.peekContent()
                    searchAddress = address
                    // When toLatLng returns null, only the label is updated and the map does not
                    // move.
                    address.toLatLng()?.let {
                        searchPosition = it
                        locationLoadedEvent.value = LocationHolder(searchLocation = Event(it))
                    }
                    addressLoadedEvent.value = labelOf(address)
                }
        )
    }

    /**
     * With onlyId, one establishment is fetched and wrapped in a list, so observers always receive
     * a list.
     */
    fun loadEstablishments(onlyId: Int? = null) {
        launchSafe({ establishmentsLoadErrorEvent.value = Event(DataSourceError(-1, false, it)) }) {
            val token = loginSharedPrefHelper.token
            if (onlyId != null) {
                restaurantRemoteInteractor.getRestaurantById(token, onlyId).getResultSafe({
                    establishmentsLoadedEvent.value = listOf(it)
                }, { establishmentsLoadErrorEvent.value = it })
            } else {
                restaurantRemoteInteractor.getRestaurants(token).getResultSafe({
                    establishmentsLoadedEvent.value = it
                }, { establishmentsLoadErrorEvent.value = it })
            }
        }
    }

    /**
     * A null location, or a point that getAddressObject rejects, leaves currentAddress unchanged.
     */
    fun onLocationChanged(location: Location?) {
        location ?: return
        val address = getAddressObject(LatLng(location.latitude, location.longitude)) ?: return
        currentAddress = address
        locationLoadedEvent.value = LocationHolder(currentLocation = Event(address))
    }

    fun onCameraPositionChanged(lat: Double, lng: Double) {
        cameraPosition = LatLng(lat, lng)
        positionUpdated()
    }

    /**
     * Skips geocoding when the camera sits on the position already resolved, so moving the camera
     * onto a picked address keeps that address instead of replacing it. Otherwise it geocodes and
     * updates the label, and leaves the label as is when no address results.
     */
    fun positionUpdated() {
        val position = cameraPosition ?: return
        if (position == searchPosition && searchAddress != null) return
        searchPosition = position
        searchAddress = getAddressObject(position)
        searchAddress?.let { addressLoadedEvent.value = labelOf(it) }
    }

    fun saveNewAddress() {
        val address = searchAddress ?: return
        // Failures are only logged.
        launchSafe({ Timber.e(it) }) {
            addressesRepository.saveAddress(address)
        }
    }

    fun getAddressObject(point: LatLng): AddressObject? {
        // A point of exactly 0.0, 0.0 gives null and is not geocoded.
        if (point.latitude == 0.0 && point.longitude == 0.0) return null
        // The synchronous Geocoder lookup may throw or find nothing. Both cases fall back to empty
        // street, house and city, and the line falls back to the coordinates formatted with
        // Locale.US, so 10.5, 20.25 gives "10.50000, 20.25000".
        val found = try {
            @Suppress("DEPRECATION")
            Geocoder(appContext, Locale.getDefault()).getFromLocation(point.latitude, point.longitude, 1)?.firstOrNull()
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
        val street = found?.thoroughfare ?: ""
        val home = found?.subThoroughfare ?: ""
        val city = found?.locality ?: ""
        val line = found?.getAddressLine(0)
            ?: String.format(Locale.US, "%.5f, %.5f", point.latitude, point.longitude)
        return AddressObject(
            placeId = null,
            lat = point.latitude,
            lng = point.longitude,
            address = line,
            street = street.ifEmpty { line },
            home = home,
            city = city
        )
    }

    /**
     * Prefers secondaryAddress and falls back to the full address.
     */
    private fun labelOf(address: AddressObject): String =
        address.secondaryAddress ?: address.address
}
