/*
 * Reads the user's orders straight from the server with the token the app also stores, and picks
 * the first order whose status mentions done. It opens the fourth bottom tab and waits until the
 * list holds every order. Then it drives the fragment's OrdersViewModel events by hand to check
 * the refresh spinner and the list visibility. Finally it opens the chosen order, checks its
 * total, repeats it into the basket and compares the basket with the order's products.
 */
package club.dalvevan.pizzaday

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import club.dalvevan.pizzaday.delivery.viewmodel.OrdersViewModel
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError
import club.dalvevan.pizzaday.delivery.managers.BasketManager
import club.dalvevan.pizzaday.usecases.library.bottomnavview.BottomNavView
import club.dalvevan.pizzaday.view.activity.MainActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The order history from the server, an order's details and its repeat into the basket. */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = StubServer.use()
    }

    @Test
    fun historyListsTheUsersOrdersDetailsShowTheTotalAndRepeatFillsTheBasket() {
        // The also stores the token for the app and then passes the same token to the direct
        // request.
        val orders = JSONArray(StubServer.request("GET", "orders", token = signInAtServer().also(::storeToken)))
        // The status field is itself text that contains a quoted "done". first throws if no order
        // has such a status.
        val index = (0 until orders.length()).first { orders.getJSONObject(it).getString("status").contains("\"done\"") }
        val order = orders.getJSONObject(index)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<BottomNavView>(R.id.activity_main_bottom_nav)
        // The tab views appear after setup, so the test waits for all five before clicking index
        // 3, the fourth tab.
        waitUntil { tabs.navItemsViews.size == 5 }
        tabs.navItemsViews[3].performClick()
        lateinit var rv: RecyclerView
        waitUntil {
            activity.findViewById<RecyclerView>(R.id.fragment_delivery_orders_rv)?.also { rv = it }?.adapter?.itemCount == orders.length()
        }
        val host = activity.supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment
        // fragments[0] of the nav host's child manager is the shown destination. ViewModelProvider
        // with that owner returns the instance the fragment already holds.
        val load = ViewModelProvider(host.childFragmentManager.fragments[0])[OrdersViewModel::class.java]
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.fragment_delivery_orders_refresh_view)
        refresh.isRefreshing = true
        // Setting LiveData on the main thread calls active observers at once, so the next line can
        // assert without waiting. A failed load must stop the refresh spinner that was turned on
        // by hand.
        load.ordersLoadFailEvent.value = Event(DataSourceError(-1, false, Exception()))
        assertFalse(refresh.isRefreshing)
        // Re-emitting the current loaded event must leave the list visible.
        load.ordersLoadedEvent.value = load.ordersLoadedEvent.value
        assertEquals(View.VISIBLE, rv.visibility)
        rv.scrollToPosition(index)
        waitUntil { rv.findViewHolderForAdapterPosition(index) != null }
        rv.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        waitUntil { activity.findViewById<View>(R.id.fragment_order_details_tv_total) != null }
        // The app shows sum plus delivery_price with the fraction dropped: 250.0 + 45.5 = 295.5,
        // which is shown as "295 ₴".
        val total = (order.getDouble("sum") + order.getDouble("delivery_price")).toInt()
        assertEquals("$total ₴", activity.findViewById<TextView>(R.id.fragment_order_details_tv_total).text.toString())

        activity.findViewById<View>(R.id.fragment_order_details_btn_repeat).performClick()
        val nav = host.navController
        waitUntil { nav.currentDestination?.id == R.id.basketFragment }
        val products = order.getJSONArray("order_products")
        // Pairs of product id and quantity are compared in order. A new BasketManager is built
        // here, so the items must come from whatever that manager reads, not from an instance held
        // by the screen.
        assertEquals(
            (0 until products.length()).map { products.getJSONObject(it).let { p -> p.getInt("product_id") to p.getInt("quantity") } },
            BasketManager(activity).items.map { it.product.id to it.quantity }
        )
        // Order details opened without a chosen order are expected to leave again, so the current
        // destination returns to the basket.
        nav.navigate(R.id.orderDetailsFragment)
        waitUntil { nav.currentDestination?.id == R.id.basketFragment }
    }
}
