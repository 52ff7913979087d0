/*
 * Loads the establishments of the city stored in shared preferences, sorts them nearest first once
 * a device location arrives, and lets the user pick one on the server. onCreate starts the flow:
 * it subscribes to establishment updates on RxBusBehaviour and runs the first load, and later
 * calls are ignored. City changes are saved to preferences and trigger a reload, and
 * onCitiesLoaded also reloads when the preferred city changed after the last load. Loading and
 * picking report their progress through progressEvent and their errors through separate LiveData.
 */
package club.dalvevan.pizzaday.viewmodel.restaurants

import android.location.Location

import androidx.lifecycle.MutableLiveData

import club.dalvevan.pizzaday.delivery.managers.BasketManager
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.models.City
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.models.PickEstablishment
import club.dalvevan.pizzaday.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.pizzaday.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.pizzaday.usecases.RxEvent
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.pizzaday.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pizzaday.usecases.library.repository.network.launchSafe
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError
import club.dalvevan.pizzaday.usecases.library.repository.repository.ResponseErrorLiveData

import javax.inject.Inject

class RestaurantsViewModel @Inject constructor(
    private val restaurantRemoteInteractor: RestaurantRemoteInteractor,
    private val loginSharedPrefHelper: LoginSharedPrefHelper,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val basketManager: BasketManager
) : BaseViewModel() {

    val token: String
        get() = loginSharedPrefHelper.token

    /**
     * Starts as IN_PROCESS; within this class only onLocationLoaded changes it, to GRANTED.
     */
    var permossionStatus = LOCATION_PERMISSION.IN_PROCESS

    private var currentLocation: Location? = null

    val isLocationValid: Boolean
        get() = currentLocation != null

    val establishmentsLoadedEvent = MutableLiveData<ArrayList<EstablishmentDeliveryObject>>()
    val establishmentsLoadErrorEvent = ResponseErrorLiveData()
    val progressEvent = MutableLiveData<Boolean>()

    val cityLoadedEvent = MutableLiveData<Pair<Boolean, String>>()
    val establishmentChangedEvent = MutableLiveData<EstablishmentDeliveryObject?>()

    val establishmentsContentSameEvent =
        MutableLiveData<Event<Pair<Boolean, EstablishmentDeliveryObject>>>()
    val restaurantChangedEvent = MutableLiveData<Event<EstablishmentDeliveryObject>>()
    val restaurantChangedErrorEvent = ResponseErrorLiveData()

    private var cities: List<City> = emptyList()
    /**
     * City id used by the latest load; it stays null until the first load, so onCitiesLoaded
     * arriving earlier does not start one.
     */
    private var loadedCityId: String? = null
    private var isCreated = false

    fun onCreate() {
        if (isCreated) return
        isCreated = true
        addDisposable(
            RxBusBehaviour.listen(RxEvent.EventUpdateEstablishment::class.java)
                .subscribe {
                    // postValue hands the value to the main thread, whichever thread the bus emits
                    // on.
                    establishmentChangedEvent.postValue(it.establishment)
                }
        )
        loadEstablishmentByCity()
    }

    fun loadEstablishmentByCity() {
        val cityId = sharedPreferencesHelper.getCurrentCity()
        // Recorded before the request so onCitiesLoaded can tell whether the preferred city
        // changed since.
        loadedCityId = cityId
        progressEvent.value = true
        launchSafe(::handleLoadError) {
            restaurantRemoteInteractor.getRestaurantsByCityId(token, cityId)
                .getResultSafe({ list ->
                    progressEvent.value = false
                    establishmentsLoadedEvent.value = withDistances(list)
                }, { error ->
                    progressEvent.value = false
                    establishmentsLoadErrorEvent.value = error
                })
        }
    }

    fun onLocationLoaded(location: Location) {
        currentLocation = location
        permossionStatus = LOCATION_PERMISSION.GRANTED
        // Recomputes distances on a list that is already loaded; a list loaded later gets them in
        // loadEstablishmentByCity.
        establishmentsLoadedEvent.value?.let {
            establishmentsLoadedEvent.value = withDistances(it)
        }
    }

    fun onCitiesLoaded(cityList: List<City>) {
        cities = cityList
        postCity()
        if (loadedCityId != null && loadedCityId != sharedPreferencesHelper.getCurrentCity()) {
            loadEstablishmentByCity()
        }
    }

    fun onCityChanged(cityId: String) {
        sharedPreferencesHelper.saveCurrentCity(cityId)
        postCity()
        loadEstablishmentByCity()
    }

    private fun postCity() {
        val currentCity = sharedPreferencesHelper.getCurrentCity()
        val city = cities.firstOrNull { it.id.toString() == currentCity }
        // First is whether there is more than one city to choose from, second is the current
        // city's name or an empty string. Example: cities with ids 1 and 2 and saved city "2" give
        // (true, name of city 2); a single city gives false; an id not in the list gives "".
        cityLoadedEvent.value = Pair(cities.size > 1, city?.name ?: "")
    }

    fun compareEstablishmentContentWithBasket(establishment: EstablishmentDeliveryObject) {
        launchSafe(::handleChangeError) {
            val basket = basketManager.items
            // all returns true on an empty basket, so an empty basket counts as matching any
            // establishment.
            val isSame = basket.all { it.establishmentId == establishment.id }
            establishmentsContentSameEvent.value = Event(Pair(isSame, establishment))
        }
    }

    fun changeEstablishment(establishment: EstablishmentDeliveryObject) {
        progressEvent.value = true
        launchSafe(::handleChangeError) {
            restaurantRemoteInteractor.pickRestaurant(token, PickEstablishment(establishment.id))
                .getResultSafe({
                    progressEvent.value = false
                    // Once onCreate has subscribed, this event also comes back to this view model
                    // and is posted to establishmentChangedEvent.
                    RxBusBehaviour.publish(RxEvent.EventUpdateEstablishment(establishment))
                    restaurantChangedEvent.value = Event(establishment)
                }, { error ->
                    progressEvent.value = false
                    restaurantChangedErrorEvent.value = error
                })
        }
    }

    private fun withDistances(
        list: ArrayList<EstablishmentDeliveryObject>
    ): ArrayList<EstablishmentDeliveryObject> {
        // Without a location the same list instance is returned unchanged and unsorted.
        val location = currentLocation ?: return list
        val point = Location("")
        list.forEach {
            point.latitude = it.latitude.toDouble()
            point.longitude = it.longitude.toDouble()
            // One Location object is reused for every item. distanceTo gives metres and is written
            // into each establishment in place, so the caller's objects change too.
            it.distance = location.distanceTo(point)
        }
        // Returns a new list sorted ascending, nearest first; sortedBy keeps equal distances in
        // their previous order.
        return ArrayList(list.sortedBy { it.distance })
    }

    /**
     * Failure callbacks given to launchSafe use postValue, so they can be called from any thread.
     */
    internal fun handleLoadError(throwable: Throwable) {
        progressEvent.postValue(false)
        establishmentsLoadErrorEvent.postValue(Event(DataSourceError(-1, false, throwable)))
    }

    internal fun handleChangeError(throwable: Throwable) {
        progressEvent.postValue(false)
        restaurantChangedErrorEvent.postValue(Event(DataSourceError(-1, false, throwable)))
    }
}
