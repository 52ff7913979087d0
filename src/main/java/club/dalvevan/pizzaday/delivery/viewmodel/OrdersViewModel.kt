/*
 * Loads the order history and rebuilds the basket from a past order. onCreate posts guests
 * straight to errorEvent without a request; otherwise it fetches orders and posts them newest
 * first. onRepeatClicked fetches the order, then its establishment's catalog, maps each ordered
 * product onto the current catalog, and replaces the basket with what can still be sold. It then
 * posts a message naming any products left out.
 */
package club.dalvevan.pizzaday.delivery.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.delivery.managers.BasketManager
import club.dalvevan.pizzaday.delivery.model.BasketItem
import club.dalvevan.pizzaday.model.repository.DeliveryRemoteInteractor
import club.dalvevan.pizzaday.model.repository.OrdersRemoteInteractor
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.models.OrderDelivery
import club.dalvevan.pizzaday.models.ProductData
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pizzaday.usecases.library.repository.network.launchSafe
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError
import javax.inject.Inject

class OrdersViewModel @Inject constructor(
    private val ordersRemoteInteractor: OrdersRemoteInteractor,
    private val deliveryRemoteInteractor: DeliveryRemoteInteractor,
    private val basketManager: BasketManager,
    private val loginSharedPrefHelper: LoginSharedPrefHelper,
    private val appContext: Context
) : BaseViewModel() {

    val ordersLoadedEvent = MutableLiveData<List<OrderDelivery>>()
    val ordersLoadFailEvent = MutableLiveData<Event<DataSourceError>>()

    val errorEvent = MutableLiveData<Event<Boolean>>()

    /**
     * Carries an empty string when every product was re-added, otherwise the text listing the
     * missing ones.
     */
    val orderRepeatEvent = MutableLiveData<Event<String>?>()
    val orderRepeatFailEvent = MutableLiveData<Event<DataSourceError>>()

    fun onCreate() {
        if (loginSharedPrefHelper.getIsGuest()) {
            errorEvent.value = Event(true)
            return
        }
        // launchSafe's first lambda receives the thrown error and wraps it into a DataSourceError
        // on the failure event.
        launchSafe({ ordersLoadFailEvent.value = Event(DataSourceError(-1, false, it)) }) {
            val response = ordersRemoteInteractor.getOrders()
            val orders = response.result
            // Both the success flag and a non-null result are needed; an empty list still counts
            // as loaded.
            if (response.isSuccessful && orders != null) {
                // Newest first; orders with equal dates keep their received order, since the sort
                // is stable.
                ordersLoadedEvent.value = orders.sortedByDescending { it.date }
            } else {
                ordersLoadFailEvent.value = Event(
                    response.error ?: DataSourceError(-1, true, Throwable("orders not loaded"))
                )
            }
        }
    }

    fun onRepeatClicked(orderId: Int) {
        launchSafe({ orderRepeatFailEvent.value = Event(DataSourceError(-1, false, it)) }) {
            val token = loginSharedPrefHelper.token
            // The steps run in sequence. Each failure posts to orderRepeatFailEvent and returns
            // before the basket is touched.
            val orderResponse = deliveryRemoteInteractor.getOrderById(token, orderId)
            val order = orderResponse.result
            if (!orderResponse.isSuccessful || order == null) {
                orderRepeatFailEvent.value = Event(
                    orderResponse.error ?: DataSourceError(-1, true, Throwable("order $orderId not loaded"))
                )
                return@launchSafe
            }
            // The catalog is fetched for the order's establishment, so the prices and
            // modifications are current.
            val catalogResponse = deliveryRemoteInteractor.getCatalog(token, order.establishment.id)
            val catalog = catalogResponse.result
            if (!catalogResponse.isSuccessful || catalog == null) {
                orderRepeatFailEvent.value = Event(
                    catalogResponse.error ?: DataSourceError(-1, true, Throwable("catalog not loaded"))
                )
                return@launchSafe
            }
            // Products from all categories keyed by id; when an id repeats, the last one wins.
            val products: Map<Int, ProductData> = catalog.flatMap { it.products }.associateBy { it.id }

            val items = ArrayList<BasketItem>()
            val missing = ArrayList<String>()
            order.orderProducts.forEach { ordered ->
                val product = products[ordered.productId]
                // A product that is no longer sold, or a non-positive quantity, is reported by
                // title instead of failing the whole repeat.
                if (product == null || ordered.quantity <= 0) {
                    missing.add(ordered.title)
                } else {
                    // Modifications that are no longer offered are dropped quietly. Example:
                    // ordered [5, 9] with offered {5, 7} gives [5].
                    val offered = product.modifications.flatMap { it.modifications }.map { it.id }.toSet()
                    // The null id lets Room generate one, and isRecommended keeps its default of
                    // false.
                    items.add(
                        BasketItem(
                            null,
                            ordered.quantity,
                            order.establishment.id,
                            product,
                            ArrayList(ordered.modificationIds.filter { it in offered })
                        )
                    )
                }
            }
            // If nothing can be rebuilt, the basket is left as it was.
            if (items.isEmpty()) {
                orderRepeatFailEvent.value =
                    Event(DataSourceError(-1, false, Throwable("nothing of order $orderId is sold any more")))
                return@launchSafe
            }
            basketManager.replaceAll(items)
            // Example: products A and B missing give the message built from "A, B".
            orderRepeatEvent.value = Event(
                if (missing.isEmpty()) ""
                else appContext.getString(R.string.order_repeat_missing_products, missing.joinToString(", "))
            )
        }
    }
}
