/*
 * Drives an address search sheet. It loads saved addresses into savedAddressList, throttles typed
 * text, asks the Places autocomplete service for predictions around the current address, and
 * resolves a chosen prediction into a full address. onCreate must run first, since it creates the
 * session token and the input timer that the other methods use. Typed text flows from
 * onTextChanged to startSearch, which only records currentSearch and emits searchStartEvent, while
 * loadData runs the query itself. fetchPlace publishes the chosen address on RxBusGlobal, and
 * failures from every path go to searchErrorEvent.
 */
package club.dalvevan.pizzaday.viewmodel

import android.os.CountDownTimer

import androidx.lifecycle.MutableLiveData

import club.dalvevan.pizzaday.model.repository.AddressesRepository
import club.dalvevan.pizzaday.models.AddressObject
import club.dalvevan.pizzaday.usecases.RxEvent
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.base.usecases.RxBusGlobal
import club.dalvevan.pizzaday.usecases.library.base.usecases.SingleLiveEvent
import club.dalvevan.pizzaday.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pizzaday.usecases.library.repository.network.launchSafe
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError
import club.dalvevan.pizzaday.usecases.library.repository.repository.ResponseErrorLiveData

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.maps.android.SphericalUtil

import javax.inject.Inject

import kotlinx.coroutines.channels.consumeEach

import timber.log.Timber

class SearchBottomSheetViewModel @Inject constructor(
    private val placesClient: PlacesClient,
    private val addressesRepository: AddressesRepository
) : BaseViewModel() {

    /**
     * Created once in onCreate and reused for every autocomplete request from loadData; fetchPlace
     * does not pass it.
     */
    private lateinit var sessionToken: AutocompleteSessionToken
    val addressLoadedEvent = MutableLiveData<Event<List<AddressObject>>>()
    val searchStartEvent = MutableLiveData<Boolean>()
    val searchFinishedEvent = SingleLiveEvent<Event<ArrayList<AddressObject>>>()
    val searchErrorEvent = ResponseErrorLiveData()

    /**
     * Centre of the search area. loadData does nothing while it is null and throws if its lat or
     * lng is null.
     */
    var currentAddressSearch: AddressObject? = null
    var currentSearch = ""

    /**
     * Holds only the newest text typed while input is blocked; each later keystroke overwrites it.
     */
    private var tempSearch = ""
    var savedAddressList: ArrayList<AddressObject> = ArrayList()

    /**
     * Texts shorter than this are dropped, so "Ky" is never searched and never replaces held text.
     */
    private var minSearchChars = 3
    private var inputBlocked = false
    private lateinit var inputTimer: CountDownTimer

    /**
     * Must be called before onTextChanged, loadData or the timer are used, because sessionToken
     * and inputTimer are lateinit and reading them earlier throws.
     */
    fun onCreate() {
        sessionToken = AutocompleteSessionToken.newInstance()
        // While the timer runs, new input is held back and searched once it ends
        inputTimer = object : CountDownTimer(2000L, 2000L) {
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                inputBlocked = false
                // Held text is searched only if it differs from the last search.
                if (tempSearch.isNotEmpty() && tempSearch != currentSearch) {
                    startSearch(tempSearch)
                    tempSearch = ""
                }
            }
        }

        // The repository channel can emit several responses, and each successful one replaces the
        // list wholesale.
        launchSafe {
            addressesRepository.getAllAsync(this).consumeEach { response ->
                if (response.isSuccessful) {
                    response.result?.let {
                        savedAddressList.clear()
                        savedAddressList.addAll(it)
                        if (savedAddressList.size > 1) {
                            // Newest ids come first, so ids 3, 7, 5 become 7, 5, 3.
                            savedAddressList.sortByDescending { item -> item.id }
                        }
                    }
                    // Emitted even when result is null, in which case the previous list is sent
                    // again.
                    addressLoadedEvent.value = Event(savedAddressList)
                } else {
                    // Only server errors that also carry a result are reported; other failures are
                    // dropped without notice.
                    if (response.error!!.serverError && response.result != null) {
                        searchErrorEvent.value = Event(response.error!!)
                    }
                }
            }
        }
    }

    fun onTextChanged(text: String) {
        if (text.length < minSearchChars) return
        if (!inputBlocked) {
            // For example, "Kyi" typed at 0 s is searched at once and blocks input; "Kyiv" typed
            // at 1 s is held and searched when the timer ends at 2 s, which blocks input again.
            startSearch(text)
        } else {
            tempSearch = text
        }
    }

    private fun startSearch(text: String) {
        currentSearch = text
        searchStartEvent.value = true
        // Every search, including one started from onFinish, opens a fresh 2-second window.
        startInputTimer()
    }

    private fun startInputTimer() {
        inputBlocked = true
        inputTimer.start()
    }

    fun loadData() {
        currentAddressSearch?.let {
            val center = LatLng(it.lat!!, it.lng!!)
            // Corners 20 km away at bearings 45° and 225° sit about 14.1 km north and east, and
            // south and west, of the centre, so the bounds form a box roughly 28.3 km on each
            // side.
            val northeast = SphericalUtil.computeOffset(center, 20000.0, 45.0)
            val southwest = SphericalUtil.computeOffset(center, 20000.0, 225.0)
            val bounds = RectangularBounds.newInstance(southwest, northeast)

            // Results are limited to that box and to Ukraine. The origin lets the service report
            // each prediction's distance from the current address.
            val request = FindAutocompletePredictionsRequest.builder()
                .setLocationRestriction(bounds)
                .setOrigin(LatLng(it.lat!!, it.lng!!))
                .setCountries("UA")
                .setSessionToken(sessionToken)
                .setQuery(currentSearch)
                .build()
            placesClient.findAutocompletePredictions(request).addOnSuccessListener { response ->
                val list: ArrayList<AddressObject> = ArrayList()
                for (prediction in response.autocompletePredictions) {
                    Timber.i(prediction.placeId)
                    // Splits at the first comma only, so "Main St, 5" gives street "Main St" and
                    // home " 5" with its leading space kept. Without a comma, home is "".
                    val parts = prediction.getPrimaryText(null).toString().split(",", limit = 2)
                    val street : String = parts.getOrNull(0) ?: ""
                    val home : String = parts.getOrNull(1) ?: ""
                    Timber.i(prediction.getPrimaryText(null).toString())
                    list.add(
                        AddressObject(
                            prediction.placeId,
                            address = prediction.getPrimaryText(null).toString(),
                            street = street,
                            home = home,
                            city = prediction.getSecondaryText(null).toString()
                        )
                    )
                }
                // setValue is used here because Play services task listeners run on the main
                // thread by default.
                searchFinishedEvent.setValue(Event(list))
            }.addOnFailureListener { exception: Exception ->
                if (exception is ApiException) {
                    Timber.e("Place not found: " + exception.statusCode)
                    searchErrorEvent.postValue(
                        Event(
                            DataSourceError(-1, false, exception)
                        )
                    )
                }
            }
        }
    }

    /**
     * With a placeId, the place details are fetched before publishing; without one, the address is
     * published unchanged.
     */
    fun fetchPlace(address: AddressObject) {
        address.placeId?.let {
            val request = FetchPlaceRequest.newInstance(
                it,
                listOf(
                    Place.Field.ID,
                    Place.Field.LAT_LNG,
                    Place.Field.NAME,
                    Place.Field.ADDRESS
                )
            )
            placesClient.fetchPlace(request).addOnSuccessListener { response: FetchPlaceResponse ->
                val place = response.place
                var selectedAddress: AddressObject? = null
                Timber.i("Place found: " + place.name)
                try {
                    // Coordinates already on the address win, and the fetched latLng is only a
                    // fallback. A null name, address or needed latLng throws and is reported below
                    // instead of being published.
                    selectedAddress = AddressObject(
                        lat = address.lat ?: place.latLng!!.latitude,
                        lng = address.lng ?: place.latLng!!.longitude,
                        address = place.name!!,
                        street = address.street,
                        home = address.home,
                        city = place.address!!
                    )
                } catch (e: Exception) {
                    Timber.e("Invalid place: ${e.message}")
                    searchErrorEvent.setValue(
                        Event(
                            DataSourceError(-1, false, e)
                        )
                    )
                }
                // Nothing is published when building the address failed.
                selectedAddress?.let { RxBusGlobal.publish(RxEvent.EventAddressSelected(Event(it))) }
            }.addOnFailureListener { exception: Exception ->
                if (exception is ApiException) {
                    Timber.e("Place not found: ${exception.statusCode} ${exception.message}")
                    searchErrorEvent.setValue(
                        Event(
                            DataSourceError(-1, false, exception)
                        )
                    )
                }
            }
            // Returning here keeps the unresolved prediction from also being published below.
            return
        }
        RxBusGlobal.publish(RxEvent.EventAddressSelected(Event(address)))
    }
}
