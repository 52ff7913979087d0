/*
 * Holds the state of one checkout, from basket to created order. Basket contents come from
 * BasketManager, whose listener is registered in init and removed in onCleared. Every basket
 * change is posted again, and bonus limits are rechecked once both user data and the establishment
 * are known. The establishment is resolved from an explicit id or from the basket, and the first
 * one set picks the delivery type. Address, payment, cutlery, bonus and date inputs collect in
 * fields until onConfirmClicked validates them and sends an OrderRequest; createOrderComplete then
 * clears the basket and the per-order fields.
 */
package club.dalvevan.pizzaday.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import club.dalvevan.pizzaday.delivery.managers.BasketManager
import club.dalvevan.pizzaday.delivery.model.BasketItem
import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pizzaday.model.repository.DeliveryRemoteInteractor
import club.dalvevan.pizzaday.model.repository.UserProfileRemoteInteractor
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.models.AddressObject
import club.dalvevan.pizzaday.models.DeliveryType
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.models.OrderCutlery
import club.dalvevan.pizzaday.models.OrderAddressRequest
import club.dalvevan.pizzaday.models.OrderDelivery
import club.dalvevan.pizzaday.models.OrderProductRequest
import club.dalvevan.pizzaday.models.OrderRequest
import club.dalvevan.pizzaday.models.OrderResponseObject
import club.dalvevan.pizzaday.models.PaymentMethodType
import club.dalvevan.pizzaday.models.ProductData
import club.dalvevan.pizzaday.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.pizzaday.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.pizzaday.usecases.RxEvent
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.pizzaday.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pizzaday.usecases.library.repository.network.launchSafe
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError
import club.dalvevan.pizzaday.usecases.library.repository.repository.ResponseErrorLiveData
import java.util.Date
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import timber.log.Timber

class DeliveryViewModel @Inject constructor(
    private val loginSharedPrefHelper: LoginSharedPrefHelper,
    private val basketManager: BasketManager,
    private val restaurantRemoteInteractor: RestaurantRemoteInteractor,
    private val deliveryRemoteInteractor: DeliveryRemoteInteractor,
    private val userProfileRemoteInteractor: UserProfileRemoteInteractor,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) : BaseViewModel() {

    val basketLoaded = MutableLiveData<List<BasketItem>>()
    val basketChanged = MutableLiveData<List<BasketItem>>()
    val productsDetails = MutableLiveData<List<ProductData>>()
    val itemUpdated = MutableLiveData<Event<Int>>()
    val basketItemError = ResponseErrorLiveData()

    /**
     * Stored in a field so removeListener in onCleared gets the same function instance that
     * addListener received.
     */
    private val basketListener: (List<BasketItem>) -> Unit = { postBasket(it) }

    init {
        basketManager.addListener(basketListener)
    }

    /**
     * Recomputed from the basket on each read, as are deliveryCost and totalSum.
     */
    val sum: Double
        get() = basketManager.sum()

    /**
     * Zero for pickup or when no establishment is loaded; otherwise the establishment prices
     * delivery for the current sum.
     */
    val deliveryCost: Double
        get() = if (!isDelivery) 0.0 else currentEstab?.deliveryCostFor(sum) ?: 0.0

    /**
     * Basket sum plus delivery minus bonuses, never below 0: sum 1000, delivery 150 and bonus 200
     * give 950.
     */
    val totalSum: Double
        get() = (sum + deliveryCost - bonusAmount).coerceAtLeast(0.0)

    var bonusAmount: Int = 0
        private set

    /**
     * The JvmName renames this setter, which would otherwise clash on the JVM with the
     * setCurrentEstab function taking the same type.
     */
    @set:JvmName("assignCurrentEstab")
    var currentEstab: EstablishmentDeliveryObject? = null
    val currentEstablishment: EstablishmentDeliveryObject?
        get() = currentEstab
    val currentEstablishmentEvent = MutableLiveData<EstablishmentDeliveryObject>()
    val currentEstablishmentErrorEvent = ResponseErrorLiveData()
    /**
     * Id of the establishment to resolve. It can be set before currentEstab is loaded, and
     * getCurrentEstablishment falls back to the basket's establishment when it is null.
     */
    var establisgmentId: Int? = null

    var isViewOnly = false

    /**
     * Ensures listenEstablishmentChanges subscribes to the bus only once.
     */
    private var listeningEstablishment = false

    private var _deliveryType: DeliveryType? = null
    val deliveryType: DeliveryType?
        get() = _deliveryType

    /**
     * The getter is renamed because a property named isDelivery gets a JVM getter isDelivery(),
     * which would clash with the function below.
     */
    @get:JvmName("isDeliveryValue")
    val isDelivery: Boolean
        get() = _deliveryType == DeliveryType.DELIVERY

    fun isDelivery(): Boolean = isDelivery

    var userAddress: AddressObject? = null
    /**
     * Entrance, floor and apartment are also kept apart from userAddress, because setUserAddress
     * replaces the address object. onConfirmClicked uses them when the input fields are empty.
     */
    private var userEntrance = ""
    private var userFloor = ""
    private var userApartment = ""

    val userDataBonuses = MutableLiveData<Int>()
    /**
     * Its current value caps onBonusAmountChanged; null counts as 0.
     */
    internal val _maxBonusAmoutLD = MutableLiveData<Int>()
    val maxBonusAmountLD: LiveData<Int>
        get() = _maxBonusAmoutLD
    /**
     * User data from the last validation call. postBasket rechecks bonuses only when this and
     * currentEstab are both set.
     */
    private var loadedUserData: UserDataObjectResponse? = null

    val deliveryMinDate = MutableLiveData<Date>()
    val deliveryDate = MutableLiveData<Date?>()
    /**
     * Renamed to avoid the same JVM clash, here with setTimeOffSet(Int).
     */
    @set:JvmName("assignTimeOffSet")
    internal var timeOffSet: Int = 30
    /**
     * Only one ticker job runs; starting a new one cancels the previous one.
     */
    private var deliveryDateJob: Job? = null

    private var _paymentType: PaymentMethodType? = null
    val paymentType: PaymentMethodType?
        get() = _paymentType
    var selectedCutleries: ArrayList<OrderCutlery>? = null
        private set
    /**
     * Defaults to 1 and returns to 1 after each completed order.
     */
    private var persons = 1

    val checkoutErrorEvent = ResponseErrorLiveData()
    val checkoutSuccessEvent = MutableLiveData<Event<OrderResponseObject>>()
    /**
     * Holds the last created order until createOrderComplete sets it back to null.
     */
    val orderIsCreated = MutableLiveData<OrderResponseObject?>()
    val changeValidation = MutableLiveData<Event<ChangeValidationStatus>>()

    val orderByIdEvent = MutableLiveData<OrderDelivery>()
    val orderByIdErrorEvent = ResponseErrorLiveData()

    /**
     * Read from preferences on every use, so a token saved later is picked up.
     */
    private val token: String
        get() = loginSharedPrefHelper.token

    /**
     * The basket listener is removed first, so it no longer calls into this cleared view model;
     * the date ticker is stopped too.
     */
    override fun onCleared() {
        basketManager.removeListener(basketListener)
        stopDeliveryDateJob()
        super.onCleared()
    }

    fun basketChanged() {
        postBasket(basketManager.items)
    }

    /**
     * Posts the same items to basketLoaded, then to basketChanged through postBasket.
     */
    fun loadBasket() {
        basketLoaded.value = basketManager.items
        basketChanged()
    }

    fun onAddProductClicked(item: BasketItem) = basketAction { basketManager.add(item) }

    fun onUpdateClicked(item: BasketItem) = basketAction { basketManager.update(item) }

    fun onDeleteClicked(item: BasketItem) = basketAction { basketManager.remove(item) }

    /**
     * onDone is called after the clear attempt returns, whether or not it reported an error.
     */
    fun onClearClicked(onDone: () -> Unit = {}) {
        basketAction { basketManager.clear() }
        onDone()
    }

    /**
     * The callback gets true when the basket is empty.
     */
    fun onRepeatClicked(callback: (basketEmpty: Boolean) -> Unit) = callback(basketManager.isEmpty())

    /**
     * The establishment comes from the first basket item, else from the current establishment;
     * with neither, nothing is requested. Products already in the basket are excluded, and a
     * failed request posts an empty list.
     */
    fun updateRecommendedProductsDetails(basket: List<BasketItem>) {
        val establishmentId = basket.firstOrNull()?.establishmentId ?: currentEstab?.id ?: return
        val exclude = basket.map { it.product.id }
        launchSafe({ Timber.e(it) }) {
            deliveryRemoteInteractor.getRecommendedProducts(token, establishmentId, exclude).getResultSafe({
                productsDetails.value = it
            }, {
                productsDetails.value = emptyList()
            })
        }
    }

    fun getProductIDs(items: List<BasketItem>): ArrayList<Int> = ArrayList(items.map { it.product.id })

    /**
     * Any exception from the basket manager is logged and posted as a basketItemError with code -1
     * instead of propagating.
     */
    private fun basketAction(action: () -> Unit) {
        try {
            action()
        } catch (e: Exception) {
            Timber.e(e)
            basketItemError.value = Event(DataSourceError(-1, false, e))
        }
    }

    /**
     * Runs for every basket change from the listener as well as for direct calls.
     */
    private fun postBasket(items: List<BasketItem>) {
        basketChanged.value = items
        val user = loadedUserData
        val establishment = currentEstab
        if (user != null && establishment != null) {
            ValidateUserDataWithEstablishmentIdBonusCallback(this, user).invoke(establishment)
        }
    }

    /**
     * Sets the delivery type only when none is chosen yet. It picks pickup when the establishment
     * offers pickup or lacks delivery: hasPickup false with hasDelivery true gives DELIVERY, and
     * both false give PICKUP. User data already loaded is fetched again against the new
     * establishment.
     */
    fun setCurrentEstab(establishment: EstablishmentDeliveryObject) {
        currentEstab = establishment
        establisgmentId = establishment.id
        if (_deliveryType == null) {
            _deliveryType = if (establishment.hasPickup || !establishment.hasDelivery) DeliveryType.PICKUP else DeliveryType.DELIVERY
        }
        currentEstablishmentEvent.value = establishment
        if (loadedUserData != null) validateUserDataWithEstablishmentId()
    }

    /**
     * Records the id and refreshes the establishment from the server.
     */
    fun setCurrentEstablishment(id: Int) {
        establisgmentId = id
        syncEstablishmentWithBasket()
    }

    /**
     * Uses the cached establishment when present. Otherwise it loads one, sets it only if no other
     * call has set one in the meantime, and calls back with the loaded one. When loading yields
     * null, the callback is not called.
     */
    fun getCurrentEstab(callback: (EstablishmentDeliveryObject) -> Unit) {
        currentEstab?.let {
            callback(it)
            return
        }
        getCurrentEstablishment { loaded ->
            loaded ?: return@getCurrentEstablishment
            if (currentEstab == null) setCurrentEstab(loaded)
            callback(loaded)
        }
    }

    fun getCurrentEstablishment(callback: (EstablishmentDeliveryObject?) -> Unit = EmptyEstablishmentCallback) {
        // Without an explicit id, the basket's establishment id is used; if that is also null, the
        // callback gets null at once.
        if (establisgmentId == null) establisgmentId = basketManager.establishmentId()
        if (establisgmentId == null) {
            callback(null)
            return
        }
        launchSafe({ callback(null) }) {
            val city = sharedPreferencesHelper.getCurrentCity()
            // A blank saved city requests all restaurants, otherwise only that city's. The result
            // goes to EstablishmentSyncHandler together with the callback.
            val response = if (city.isBlank()) restaurantRemoteInteractor.getRestaurants(token)
            else restaurantRemoteInteractor.getRestaurantsByCityId(token, city)
            response.getResultSafe(
                EstablishmentSyncHandler(callback, this@DeliveryViewModel, viewModelScope),
                { callback(null) }
            )
        }
    }

    /**
     * The callback receives the fetched establishment, or null for a thrown or returned error.
     */
    fun loadEstablishmentData(establishment: EstablishmentDeliveryObject, callback: (EstablishmentDeliveryObject?) -> Unit) {
        launchSafe({ callback(null) }) {
            restaurantRemoteInteractor.getRestaurantById(token, establishment.id)
                .getResultSafe({ callback(it) }, { callback(null) })
        }
    }

    /**
     * Subscribes at most once, but each call also refreshes the establishment from the server. Bus
     * updates with a different id replace currentEstab.
     */
    fun listenEstablishmentChanges() {
        if (!listeningEstablishment) {
            listeningEstablishment = true
            addDisposable(
                RxBusBehaviour.listen(RxEvent.EventUpdateEstablishment::class.java)
                    .subscribe {
                        val changed = it.establishment ?: return@subscribe
                        if (changed.id != currentEstab?.id) setCurrentEstab(changed)
                    }
            )
        }
        syncEstablishmentWithBasket()
    }

    /**
     * The id comes from establisgmentId, else from the current establishment; with neither,
     * nothing is requested.
     */
    private fun syncEstablishmentWithBasket() {
        val id = establisgmentId ?: currentEstab?.id ?: return
        launchSafe(SyncEstablishmentWithBasketErrorHandler(this)) {
            restaurantRemoteInteractor.getRestaurantById(token, id).getResultSafe(
                SyncEstablishmentWithBasketSuccessHandler(this@DeliveryViewModel),
                SyncEstablishmentWithBasketEventHandler(this@DeliveryViewModel)
            )
        }
    }

    internal fun handleEstablishmentByIdError(throwable: Throwable) {
        currentEstablishmentErrorEvent.value = Event(DataSourceError(-1, false, throwable))
    }

    internal fun handleError(throwable: Throwable) {
        Timber.e(throwable)
        checkoutErrorEvent.value = Event(DataSourceError(-1, false, throwable))
    }

    /**
     * Posting the basket again lets observers recompute totals, since deliveryCost depends on the
     * type.
     */
    fun setDeliveryType(type: DeliveryType) {
        _deliveryType = type
        basketChanged.value = basketManager.items
    }

    /**
     * Creates a fresh address without coordinates or entrance details. The separately stored
     * entrance, floor and apartment still reach the order.
     */
    fun setUserAddress(street: String) {
        userAddress = AddressObject(placeId = null, address = street, street = street)
    }

    fun setUserEntrance(entrance: String) {
        userEntrance = entrance
        userAddress?.entrance = entrance
    }

    fun setUserFloor(floor: String) {
        userFloor = floor
        userAddress?.floor = floor
    }

    fun setUserApartment(apartment: String) {
        userApartment = apartment
        userAddress?.apartment = apartment
    }

    /**
     * Does nothing until an address exists; then it replaces the address with a copy holding the
     * coordinates.
     */
    fun setLocation(lat: Double?, lng: Double?) {
        userAddress = userAddress?.copy(lat = lat, lng = lng)
    }

    fun isUserAddressNeedToSet(): Boolean = isDelivery && userAddress == null

    /**
     * Loads user data, caches it for postBasket and passes it with the establishment to
     * ValidateUserDataBonusCallback. validateUserDataWithEstablishmentId below differs only in its
     * error handler and callback classes.
     */
    fun validateUserData() {
        launchSafe(ValidateUserDataErrorHandler(this)) {
            userProfileRemoteInteractor.getUserData(token).getResultSafe({ loaded ->
                loadedUserData = loaded
                getCurrentEstab(ValidateUserDataBonusCallback(this@DeliveryViewModel, loaded))
            }, { checkoutErrorEvent.value = it })
        }
    }

    private fun validateUserDataWithEstablishmentId() {
        launchSafe(ValidateUserDataWithEstablishmentIdErrorHandler(this)) {
            userProfileRemoteInteractor.getUserData(token).getResultSafe({ loaded ->
                loadedUserData = loaded
                getCurrentEstab(ValidateUserDataWithEstablishmentIdBonusCallback(this@DeliveryViewModel, loaded))
            }, { checkoutErrorEvent.value = it })
        }
    }

    /**
     * Returns 0 for a missing or non-positive percent. Otherwise it returns the smaller of the
     * balance and that percent of the basket sum, truncated: percent 20, balance 500 and sum 1000
     * give min(500, 200) = 200.
     */
    fun getMaxBonusAmount(percent: Int?, balance: Double): Int {
        if (percent == null || percent <= 0) return 0
        return min(balance, sum * percent / 100.0).toInt().coerceAtLeast(0)
    }

    /**
     * Needs the establishment and both user coordinates. It writes the computed distance in meters
     * into the establishment object itself.
     */
    fun updateEstablishmentDistance() {
        val establishment = currentEstab ?: return
        val lat = userAddress?.lat ?: return
        val lng = userAddress?.lng ?: return
        establishment.distance = EstablishmentDeliveryObject
            .distanceMeters(lat, lng, establishment.latitude, establishment.longitude).toFloat()
    }

    /**
     * Non-numbers count as 0, and the value is clamped to 0..max: with max 200, "300" gives 200
     * and "abc" gives 0. The basket is posted again so totals refresh.
     */
    fun onBonusAmountChanged(text: String) {
        val max = _maxBonusAmoutLD.value ?: 0
        bonusAmount = (text.toIntOrNull() ?: 0).coerceIn(0, max.coerceAtLeast(0))
        basketChanged.value = basketManager.items
    }

    /**
     * The earliest delivery date is now plus the offset in minutes: 30 gives 30 * 60 * 1000 =
     * 1,800,000 ms ahead.
     */
    fun setTimeOffSet(offset: Int) {
        timeOffSet = offset
        deliveryMinDate.value = Date(System.currentTimeMillis() + offset * 60 * 1000L)
    }

    var deliveryTimeOffset: Int? = null

    /**
     * A ticker fires at once and then every 30 seconds into runDeliveryDateJob. The finally block
     * cancels the channel when the job ends or is cancelled.
     */
    @OptIn(ObsoleteCoroutinesApi::class)
    fun startDeliveryDateJob() {
        stopDeliveryDateJob()
        deliveryDateJob = viewModelScope.launch {
            val tickerChannel = ticker(delayMillis = 30_000L, initialDelayMillis = 0L)
            try {
                runDeliveryDateJob(tickerChannel)
            } finally {
                tickerChannel.cancel()
            }
        }
    }

    fun stopDeliveryDateJob() {
        deliveryDateJob?.cancel()
        deliveryDateJob = null
    }

    fun setPaymentType(type: PaymentMethodType) {
        _paymentType = type
    }

    fun setPplAmount(amount: Int) {
        persons = amount
    }

    /**
     * Adds a cutlery only if none with the same id is already selected, creating the list on first
     * use.
     */
    fun onCutleriesAdd(cutlery: OrderCutlery) {
        val list = selectedCutleries ?: arrayListOf()
        if (list.none { it.id == cutlery.id }) list.add(cutlery)
        selectedCutleries = list
    }

    fun onCutleriesRemoved(cutlery: OrderCutlery) {
        val list = selectedCutleries ?: arrayListOf()
        list.removeAll { it.id == cutlery.id }
        selectedCutleries = list
    }

    /**
     * False when nothing has been selected yet.
     */
    fun isCutlerySelected(id: Int): Boolean = selectedCutleries?.any { it.id == id } == true

    /**
     * Needs a current establishment and a non-empty basket, or a checkout error is posted. The
     * validation status is posted even when it is OK, and only OK sends the order. Missing
     * delivery and payment types default to pickup and cash.
     */
    fun onConfirmClicked(input: UserOrderInput) {
        val establishment = currentEstab
        val items = basketManager.items
        if (establishment == null || items.isEmpty()) {
            handleError(IllegalStateException("Nothing to order"))
            return
        }
        val status = validate(input)
        changeValidation.value = Event(status)
        if (status != ChangeValidationStatus.OK) return

        val address = if (isDelivery) userAddress else null
        val order = OrderRequest(
            establishmentId = establishment.id,
            deliveryType = _deliveryType ?: DeliveryType.PICKUP,
            paymentType = _paymentType ?: PaymentMethodType.CASH,
            products = items.map { OrderProductRequest(it.product.id, it.quantity, it.modificationIds) },
            address = address?.let {
                // Present only for delivery. street falls back to the full address, and empty
                // entrance, floor or apartment inputs fall back to the stored values.
                OrderAddressRequest(
                    street = it.street.ifEmpty { it.address },
                    home = it.home,
                    city = it.city,
                    lat = it.lat,
                    lng = it.lng,
                    entrance = input.entrance.ifEmpty { userEntrance },
                    floor = input.floor.ifEmpty { userFloor },
                    apartment = input.apartment.ifEmpty { userApartment }
                )
            },
            onTime = input.deliveryDate,
            countClients = persons,
            cutleries = input.selectedCutleries,
            bonuses = bonusAmount,
            changeFrom = input.changeFrom,
            comment = input.comment,
            call = input.call
        )
        // A created order is kept in orderIsCreated and also posted once through
        // checkoutSuccessEvent.
        launchSafe(::handleError) {
            deliveryRemoteInteractor.createOrder(token, order).getResultSafe({ created ->
                orderIsCreated.value = created
                checkoutSuccessEvent.value = Event(created)
            }, { checkoutErrorEvent.value = it })
        }
    }

    /**
     * Checks first for a delivery without an address. For cash with a change amount, it then
     * requires a number not below totalSum. Commas count as decimal points, so "12,5" reads as
     * 12.5; with totalSum 950, "900" gives LESS_THAN_TOTAL, and a blank amount skips the check.
     */
    private fun validate(input: UserOrderInput): ChangeValidationStatus {
        if (isDelivery && userAddress == null) return ChangeValidationStatus.NO_ADDRESS
        if (_paymentType == PaymentMethodType.CASH && input.changeFrom.isNotBlank()) {
            val change = input.changeFrom.trim().replace(',', '.').toDoubleOrNull()
                ?: return ChangeValidationStatus.NOT_A_NUMBER
            if (change < totalSum) return ChangeValidationStatus.LESS_THAN_TOTAL
        }
        return ChangeValidationStatus.OK
    }

    /**
     * Clears the basket and resets the per-order fields; the address, payment and delivery type
     * stay for the next order.
     */
    fun createOrderComplete() {
        basketManager.clear()
        orderIsCreated.value = null
        bonusAmount = 0
        selectedCutleries = null
        persons = 1
        deliveryDate.value = null
    }

    /**
     * Logs the code and refreshes the establishment from the server.
     */
    fun onCheckoutError(code: Int) {
        Timber.w("checkout error %d", code)
        syncEstablishmentWithBasket()
    }

    /**
     * Thrown errors and returned errors both end in orderByIdErrorEvent.
     */
    fun loadOrderById(id: Int) {
        launchSafe({ orderByIdErrorEvent.value = Event(DataSourceError(-1, false, it)) }) {
            deliveryRemoteInteractor.getOrderById(token, id).getResultSafe({
                orderByIdEvent.value = it
            }, { orderByIdErrorEvent.value = it })
        }
    }
}
