/*
 * Covers the login gate of MainActivity. Without a stored token, creating the activity must start
 * LoginActivity. With a token from the stubs server, no other activity starts, five bottom tabs
 * appear and the nav host rests on the main fragment.
 */
package club.dalvevan.pizzaday

import androidx.navigation.fragment.NavHostFragment
import club.dalvevan.pizzaday.usecases.library.bottomnavview.BottomNavView
import club.dalvevan.pizzaday.view.activity.LoginActivity
import club.dalvevan.pizzaday.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start and the login gate. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = StubServer.use()
    }

    /**
     * No token is stored here, and Robolectric starts each test with empty shared preferences, so
     * another test's sign-in cannot leak in.
     */
    @Test
    fun withoutTokenTheLoginScreenOpens() {
        // Android skips onStart of an activity that finishes in onCreate.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun signedInUserGetsTheConfiguredTabs() {
        storeToken(signInAtServer())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Null means MainActivity started no other activity, so the login gate let the user
        // through.
        assertNull(shadowOf(activity).nextStartedActivity)
        val nav = activity.findViewById<BottomNavView>(R.id.activity_main_bottom_nav)
        // The tabs are added after setup, so the count is checked only once the first one has
        // appeared.
        waitUntil { nav.navItemsViews.isNotEmpty() }
        assertEquals(5, nav.navItemsViews.size)
        val host = activity.supportFragmentManager.findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment
        assertEquals(R.id.mainFragment, host.navController.currentDestination?.id)
    }
}
