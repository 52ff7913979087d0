/*
 * Drives MainActivity under Robolectric against the stub server and checks where navigation lands
 * for three app-level events: the server reporting technical works, loss of connectivity, and
 * launch intent extras. Each test signs in and stores a token before building the activity.
 */
package club.dalvevan.pizzaday

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import club.dalvevan.pizzaday.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Tech works, no internet, notification extras and launcher shortcuts. */
@RunWith(RobolectricTestRunner::class)
class AppEventsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = StubServer.use()
    }

    /**
     * Builds MainActivity with the given string extras through setup and returns the nav host's
     * controller, which is used for destination checks.
     */
    private fun open(vararg extras: Pair<String, String>) =
        (Robolectric.buildActivity(MainActivity::class.java, Intent().putExtras(bundleOf(*extras))).setup().get()
            .supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment).navController

    @Test
    fun techWorksScreenShowsWhileServerIsDownAndLeavesAfter() {
        storeToken(signInAtServer())
        // Turns the stub's technical works mode on before launch.
        StubServer.get("__test__/tech_works?on=1")
        try {
            val nav = open()
            waitUntil { nav.currentDestination?.id == R.id.techWorksFragment }
            StubServer.get("__test__/tech_works?on=0")
            // Advances the main looper clock 31 seconds, so delayed work posted on it can run
            // before the wait for the main screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            waitUntil { nav.currentDestination?.id == R.id.mainFragment }
        } finally {
            // Switched off in finally, so later tests do not start with the stub in that mode.
            StubServer.get("__test__/tech_works?on=0")
        }
    }

    @Test
    fun losingConnectivityShowsNoInternetScreenUntilItReturns() {
        storeToken(signInAtServer())
        val nav = open()
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(ConnectivityManager::class.java)
        // Kept so the same network info can be restored afterwards; a broadcast announces each
        // change.
        val network = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitUntil { nav.currentDestination?.id == R.id.fragmentNoInternet }
        shadowOf(manager).setActiveNetworkInfo(network)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitUntil { nav.currentDestination?.id == R.id.mainFragment }
    }

    @Test
    fun notificationAndShortcutExtrasOpenTheirScreens() {
        storeToken(signInAtServer())
        assertEquals(R.id.profileFragment, open("type" to "private_notification").currentDestination?.id)
        val order = open("type" to "change_order_status", "order_id" to "1")
        // getBackStackEntry throws while the destination is not on the back stack, so runCatching
        // turns the call into a poll.
        waitUntil { runCatching { order.getBackStackEntry(R.id.ordersFragment) }.isSuccess }
        ShadowChoreographer.setPaused(true)
        val card = open("shortcuts_key" to "show_guest_card")
        // With the choreographer paused, each check advances the main looper clock 20 ms so
        // pending frame callbacks can run.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); card.currentDestination?.id == R.id.bonusCardFragment }
    }
}
