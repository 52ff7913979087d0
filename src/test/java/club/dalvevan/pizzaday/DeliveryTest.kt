/*
 * Exercises the delivery flow under Robolectric against the stub server: choosing a pizza with
 * options, the basket and clearing it, checkout with cash or online payment, and the external
 * delivery link. Each test instance signs in when it is constructed, and start stores that token
 * and builds MainActivity. The helpers poll the view tree with waitUntil. addPizza fakes the local
 * hour through the default time zone, which the After method resets.
 */
package club.dalvevan.pizzaday

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.delivery.view.card.ModificationAdapter
import club.dalvevan.pizzaday.usecases.library.bottomnavview.BottomNavView
import club.dalvevan.pizzaday.view.activity.MainActivity
import club.dalvevan.pizzaday.view.delivery.card.ProductBottomDialog
import club.dalvevan.pizzaday.viewmodel.DeliveryViewModel
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Menu, product card, basket, checkout and payment. */
@RunWith(RobolectricTestRunner::class)
class DeliveryTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = StubServer.use()
    }

    private val token = signInAtServer()
    private lateinit var activity: MainActivity
    /**
     * Child manager of the nav host, where screen fragments and their dialogs are looked up by
     * tag.
     */
    private val host get() = (activity.supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment).childFragmentManager

    /**
     * Polls get until it returns non-null, then returns that value.
     */
    private fun <T> await(get: () -> T?): T {
        var v: T? = null
        waitUntil { v = get(); v != null }
        return v!!
    }

    /**
     * Lazy pre-order walk over this view and all its descendants.
     */
    private fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())

    /**
     * Finds the first list item, meaning a direct child of a RecyclerView, that contains a
     * TextView with exactly this text.
     */
    private fun View.row(text: String) = await { all().firstOrNull { it.parent is RecyclerView && it.all().any { (it as? TextView)?.text?.toString() == text } } }

    private fun <T : View> view(id: Int) = await { activity.findViewById<T>(id) }

    private fun dialog(tag: String) = await { host.findFragmentByTag(tag) }

    private fun start() {
        storeToken(token)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * setDefault(null) restores the JVM's startup default zone, so the faked hour does not leak
     * into other tests.
     */
    @After
    fun zone() = TimeZone.setDefault(null)

    private fun addPizza(hour: Long = 12) {
        // The offset makes the local clock read the given hour on the hour right now. Example: at
        // 15:30 UTC with hour 12, the remainder is -12,600,000 ms, a zone 3.5 hours behind, so
        // local time shows 12:00. Kotlin's % keeps the sign of the negative dividend, so the
        // offset always lies between minus one day and zero.
        TimeZone.setDefault(SimpleTimeZone(((hour * 3600000 - System.currentTimeMillis()) % 86400000).toInt(), "T"))
        start()
        val nav = view<BottomNavView>(R.id.activity_main_bottom_nav)
        waitUntil { nav.navItemsViews.size == 5 }
        nav.navItemsViews[1].performClick()
        val pizza = view<RecyclerView>(R.id.fragment_catalog_rv).row("Margherita")
        pizza.performClick()
        // Before ten, the first tap shows NotWorkingDialog inside the catalog's child manager, and
        // a second tap opens the product card.
        if (hour < 10) {
            await { host.fragments[0].childFragmentManager.findFragmentByTag("NotWorkingDialog") }
            pizza.performClick()
        }
        val card = await { host.fragments.firstOrNull { it is ProductBottomDialog }?.view }
        card.row("40 cm").performClick()
        card.row("Extra cheese").performClick()
        val jalapeno = card.row("Jalapeno")
        val extras = jalapeno.parent as RecyclerView
        (extras.adapter as ModificationAdapter).onBindViewHolder(extras.getChildViewHolder(jalapeno) as ModificationAdapter.IngredientAdapterVH, 0)
        // One increment makes the quantity two, which the basket count check in the first test
        // expects.
        card.findViewById<View>(R.id.incr_decr_view_increment).performClick()
        card.findViewById<View>(R.id.dialog_card_bottomsheet_container_btn).performClick()
        waitUntil { view<TextView>(R.id.view_basket_bar_sum).text == "568 ₴" }
    }

    @Test
    fun productCardFillsTheBasketAfterOneNotWorkingNoticeAndClearCloses() {
        addPizza(3)
        assertEquals(activity.getString(R.string.delivery_basket_count, 2), view<TextView>(R.id.view_basket_bar_count).text)
        view<View>(R.id.view_basket_bar).performClick()
        waitUntil { view<TextView>(R.id.fragment_basket_delivery_block_cost).text == "568 ₴" }
        val place = ViewModelProvider(activity)[DeliveryViewModel::class.java].currentEstab!!
        // Expects a delivery cost of 50 for a 499 order and nothing from 500 up.
        assertEquals(listOf(50.0, 0.0), listOf(499.0, 500.0).map(place::deliveryCostFor))
        view<View>(R.id.toolbar_right_btn).performClick()
        dialog("ClearBasketDialog").requireView().findViewById<View>(R.id.dialog_fragment_template_okbtn).performClick()
        // Finishes once the basket list is gone from the window.
        waitUntil { activity.findViewById<View>(R.id.fragment_basket_rv) == null }
    }

    private fun checkout(payment: Int, change: String = "") {
        addPizza()
        view<View>(R.id.view_basket_bar).performClick()
        view<View>(R.id.fragment_basket_btn).performClick()
        view<View>(payment).performClick()
        view<EditText>(R.id.fragment_checkout_et_change).setText(change)
        confirm()
    }

    private fun confirm() {
        // Advances the main looper by a second before tapping confirm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view<View>(R.id.fragment_checkout_btn_confirm).performClick()
    }

    private fun orders() = JSONArray(StubServer.request("GET", "orders", token = token))

    @Test
    fun cashPickupOrderIsStoredWithServerTotal() {
        val before = orders().length()
        checkout(R.id.fragment_checkout_rb_cash, "100")
        dialog("ChangeValidationDialog")
        // The change dialog stopped the first confirm, so no order has been stored yet.
        assertEquals(before, orders().length())
        confirm()
        waitUntil { orders().length() > before }
        // Reads the first element as the newest order; its sum matches the basket total that
        // addPizza waits for.
        val order = orders().getJSONObject(0)
        assertEquals("pickup 568.0", order.getString("delivery_type") + " " + order.getDouble("sum"))
    }

    @Test
    fun deliveryLinkTabOpensTheConfiguredSite() {
        start()
        Navigation.findNavController(activity, R.id.activity_main_ft_nav_host).navigate(R.id.to_deliveryFragment)
        view<View>(R.id.fragment_delivery_open_website).performClick()
        assertEquals("https://example.com/delivery", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun onlinePaymentPageAnswersUnpaidThenTestSetPaidCompletes() {
        checkout(R.id.fragment_checkout_rb_card)
        val web = view<WebView>(R.id.webView)
        val page = shadowOf(web).lastLoadedUrl
        // Redirects are not followed, so the Location header of the stub's answer to the payment
        // page can be read; getHeaderField sends the request.
        val unpaid = (URL(page).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }
        // Passing that redirect target to the WebViewClient should show the error dialog; the page
        // address plus /success should then show the success dialog.
        shadowOf(web).webViewClient.onPageStarted(web, unpaid.getHeaderField("Location"), null)
        dialog("CheckoutErrorDialog")
        shadowOf(web).webViewClient.onPageStarted(web, "$page/success", null)
        dialog("CheckoutSuccessDialog")
    }
}
