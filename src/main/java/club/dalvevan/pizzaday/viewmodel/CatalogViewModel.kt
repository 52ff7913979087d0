/*
 * Drives the catalog screen of one establishment. loadEstablishment fetches the establishment,
 * then loadCatalog fetches its delivery rules and product categories and flattens the categories
 * into header and product rows. The rows are kept in catalog and filtered by search text, keeping
 * each match's category header. onCreate subscribes once to bus events for establishment changes
 * and location permission results. Session flags record which notices were shown, and the
 * inherited device location answers whether delivery reaches the user.
 */
package club.dalvevan.pizzaday.viewmodel

import android.content.Context
import android.location.Location
import androidx.lifecycle.MutableLiveData
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.model.repository.DeliveryRemoteInteractor
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.models.DeliveryRule
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.models.ProductData
import club.dalvevan.pizzaday.models.ProductsCategory
import club.dalvevan.pizzaday.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.pizzaday.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.pizzaday.usecases.RxEvent
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.pizzaday.usecases.library.base.usecases.RxBusGlobal
import club.dalvevan.pizzaday.usecases.library.repository.network.launchSafe
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject

class CatalogViewModel @Inject constructor(
    appContext: Context,
    restaurantRemoteInteractor: RestaurantRemoteInteractor,
    loginSharedPrefHelper: LoginSharedPrefHelper,
    sharedPreferencesHelper: SharedPreferencesHelper,
    private val deliveryRemoteInteractor: DeliveryRemoteInteractor
) : EstablishmentLocationViewModel(appContext, restaurantRemoteInteractor, loginSharedPrefHelper, sharedPreferencesHelper) {

    val deliveryRulesEvent = MutableLiveData<List<DeliveryRule>?>()
    val establishmentDeliveryLoadedEvent = MutableLiveData<Event<EstablishmentDeliveryObject>>()
    val establishmentChangedEvent = MutableLiveData<EstablishmentDeliveryObject?>()
    val errorEvent = MutableLiveData<Int>()
    val catalogLoadedEvent = MutableLiveData<Event<ArrayList<DataItem>>>()
    val catalogFilteredEvent = MutableLiveData<Event<List<DataItem>>>()
    val locationEnabledEvent = MutableLiveData<Boolean>()

    /**
     * Set through setNotWorkingNotified and kept only for this view model's lifetime.
     */
    var isNotWorkingNotified = false
        private set

    private var search = false
    private var searchText = ""
    private var loadedEstablishmentId: Int? = null
    private var establishment: EstablishmentDeliveryObject? = null
    private var catalog = ArrayList<DataItem>()
    private var products: List<ProductData>? = null
    private var deliveryNotAvailableNotified = false
    /**
     * Guards onCreate so repeated calls do not add a second pair of bus subscriptions.
     */
    private var subscribed = false

    fun onCreate() {
        if (subscribed) return
        subscribed = true
        addDisposable(
            RxBusBehaviour.listen(RxEvent.EventUpdateEstablishment::class.java)
                .subscribe {
                    val changed = it.establishment ?: return@subscribe
                    val loaded = loadedEstablishmentId ?: return@subscribe
                    // Reported only when a catalog was requested and the new establishment has a
                    // different id. An event without an establishment, or one arriving before any
                    // load, is ignored.
                    if (changed.id != loaded) establishmentChangedEvent.value = changed
                }
        )
        addDisposable(
            RxBusGlobal.listen(RxEvent.EventLocationRequestResult::class.java)
                .subscribe { locationEnabledEvent.value = it.granted }
        )
    }

    fun isSearch(): Boolean = search

    /**
     * Leaving search clears the stored text, but no filtered event is emitted here.
     */
    fun setSearch(search: Boolean) {
        this.search = search
        if (!search) searchText = ""
    }

    /**
     * Text is trimmed before filtering, so "  pizza " searches for "pizza" and input of only
     * spaces shows the full catalog.
     */
    fun onTextChanged(text: String) {
        searchText = text.trim()
        catalogFilteredEvent.value = Event(filter(searchText))
    }

    fun getCatalogList(): List<DataItem> = catalog

    fun getLoadedCatalogProductList(): List<ProductData>? = products

    fun loadEstablishment(id: Int) {
        // Recorded before the request, so bus updates can be compared with it even while loading.
        loadedEstablishmentId = id
        launchSafe(::onLoadFailed) {
            val token = loginSharedPrefHelper.token
            restaurantRemoteInteractor.getRestaurantById(token, id).getResultSafe({ loaded ->
                establishment = loaded
                establishmentDeliveryLoadedEvent.value = Event(loaded)
                loadCatalog(loaded)
            }, { error ->
                error.peekContent().let { errorEvent.value = it.errorCode }
                restaurantsLoadErrorEvent.value = appContext.getString(R.string.error_default)
            })
        }
    }

    /**
     * Delivery rules are requested before the catalog in the same coroutine. A failure there sets
     * nothing, and the catalog request still runs.
     */
    private fun loadCatalog(loaded: EstablishmentDeliveryObject) {
        launchSafe(::onLoadFailed) {
            val token = loginSharedPrefHelper.token
            deliveryRemoteInteractor.getDeliveryRules(token, loaded.id).getResultSafe({
                deliveryRulesEvent.value = it
            }, { })
            deliveryRemoteInteractor.getCatalog(token, loaded.id).getResultSafe({ categories ->
                catalog = buildRows(categories)
                products = categories.flatMap { it.products }
                // Observers get their own copy of the rows. If a search is active, the filtered
                // list is sent again so the results follow the new data.
                catalogLoadedEvent.value = Event(ArrayList(catalog))
                if (search && searchText.isNotEmpty()) catalogFilteredEvent.value = Event(filter(searchText))
            }, { error ->
                error.peekContent().let { errorEvent.value = it.errorCode }
                restaurantsLoadErrorEvent.value = appContext.getString(R.string.error_default)
            })
        }
    }

    private fun onLoadFailed(throwable: Throwable) {
        restaurantsLoadErrorEvent.value = appContext.getString(R.string.error_default)
    }

    /**
     * Categories without products are skipped. Each kept category adds a header row, then one row
     * per product, so categories with 2 and 0 products give 3 rows.
     */
    private fun buildRows(categories: List<ProductsCategory>): ArrayList<DataItem> {
        val rows = ArrayList<DataItem>()
        categories.filter { it.products.isNotEmpty() }.forEach { category ->
            rows.add(DataItem.Header(category))
            category.products.forEach { rows.add(DataItem.Product(it, category)) }
        }
        return rows
    }

    /**
     * Empty text returns the whole catalog. Otherwise a product matches when its title or subtitle
     * contains the text, ignoring case, and its header is added only before the first match in
     * that category. For [H1, P1, P2, H2, P3] with P2 and P3 matching, the result is [H1, P2, H2,
     * P3].
     */
    private fun filter(text: String): List<DataItem> {
        if (text.isEmpty()) return catalog
        val rows = ArrayList<DataItem>()
        var lastHeader: DataItem.Header? = null
        catalog.forEach { row ->
            when (row) {
                is DataItem.Header -> lastHeader = row
                is DataItem.Product -> {
                    val description = row.product.description
                    val matches = description.title.contains(text, ignoreCase = true) ||
                        description.subtitle.contains(text, ignoreCase = true)
                    if (matches) {
                        lastHeader?.let { rows.add(it) }
                        lastHeader = null
                        rows.add(row)
                    }
                }
            }
        }
        return rows
    }

    fun setNotWorkingNotified() {
        isNotWorkingNotified = true
    }

    /**
     * True only when the notice was neither shown in this session nor saved as shown in shared
     * preferences.
     */
    fun notifyDeliveryNotAvailable(): Boolean =
        !deliveryNotAvailableNotified && !sharedPreferencesHelper.isDeliveryNotAvailableShown()

    /**
     * Always marks the session; hide also saves the choice, so later sessions skip the notice too.
     */
    fun notifiedDeliveryNotAvailable(hide: Boolean) {
        deliveryNotAvailableNotified = true
        if (hide) sharedPreferencesHelper.setDeliveryIsNotAvailableShown(true)
    }

    /**
     * Returns null when either the device location or the loaded establishment is unknown, so
     * callers can tell unknown from unavailable.
     */
    fun isDeliveryAvailableByLocation(): Boolean? {
        val location = deviceLocation ?: return null
        val loaded = establishment ?: return null
        return loaded.isDeliveryAvailable(LatLng(location.latitude, location.longitude))
    }

    /**
     * With no known location, this returns a Location with provider "none", whose coordinates
     * default to 0.
     */
    fun getCurrentLocation(): Location = deviceLocation ?: Location("none")
}
