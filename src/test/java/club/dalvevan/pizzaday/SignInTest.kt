/*
 * Defines shown(), which other test files also use; it idles the main looper until a view exists
 * and returns it. The tests drive LoginActivity through the login button and phone entry, and
 * fetch the sign-in code from the server's test endpoint. A correct code must start MainActivity
 * and store a token the server knows. A wrong code must show an ErrorDialog and store nothing, and
 * a failed phone request must enable Next again.
 */
package club.dalvevan.pizzaday

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError
import club.dalvevan.pizzaday.view.activity.LoginActivity
import club.dalvevan.pizzaday.view.activity.MainActivity
import club.dalvevan.pizzaday.view.dialog.ErrorDialog
import club.dalvevan.pizzaday.viewmodel.AuthPhoneViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Looks the view up twice: once inside the wait, which idles the main looper until the view
 * exists, and once for the return.
 */
internal fun <T : View> Activity.shown(id: Int): T {
    waitUntil { findViewById<T>(id) != null }
    return findViewById(id)
}

/** Sign-in from LoginActivity against the stubs server. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = StubServer.use()
    }

    /**
     * Lazy, so the activity is built inside a test after the class-level server start. JUnit makes
     * a new instance per test, so each test gets its own activity.
     */
    private val activity by lazy { Robolectric.buildActivity(LoginActivity::class.java).setup().get() }

    /**
     * Reads the same preferences file the app writes; mode 0 is MODE_PRIVATE.
     */
    private fun token() = LoginSharedPrefHelper(activity.getSharedPreferences(LoginSharedPrefHelper.LOGIN_PREFS_NAME, 0)).token

    /**
     * The argument maps the server's real code to the one typed, for example the identity for a
     * correct sign-in.
     */
    private fun enterCode(code: (String) -> String) {
        activity.shown<View>(R.id.fragment_auth_login_btn).performClick()
        val next = activity.shown<View>(R.id.fragment_enter_number_next_btn)
        activity.shown<EditText>(R.id.fragment_enter_number_et).setText("50123456")
        // Eight digits leave Next disabled. The ninth digit enables it, and the code is then
        // fetched for +380501234567, so these digits must be that number without +380.
        assertFalse(next.isEnabled)
        activity.shown<EditText>(R.id.fragment_enter_number_et).append("7")
        assertTrue(next.isEnabled)
        next.performClick()
        activity.shown<EditText>(R.id.fragment_auth_code_et)
            .setText(code(JSONObject(StubServer.get("__test__/code?phone=%2B380501234567")).getString("code")))
        activity.shown<View>(R.id.fragment_auth_code_next_btn).performClick()
    }

    @Test
    fun phoneAndCodeSignIn() {
        enterCode { it }
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(StubServer.request("GET", "profile", token = token()).contains("+380501234567"))
    }

    @Test
    fun wrongCodeShowsErrorAndStoresNothing() {
        // Types a code that is sure to differ: "1111" if the real code is "0000", otherwise
        // "0000", so a real "4821" gives "0000".
        enterCode { if (it == "0000") "1111" else "0000" }
        waitUntil { ShadowDialog.getLatestDialog() is ErrorDialog }
        assertEquals("", token())
    }

    @Test
    fun failedPhoneRequestEnablesNextAgain() {
        activity.shown<View>(R.id.fragment_auth_login_btn).performClick()
        activity.shown<EditText>(R.id.fragment_enter_number_et).setText("501234567")
        val next = activity.shown<View>(R.id.fragment_enter_number_next_btn)
        next.performClick()
        // fragments[0] of the auth host's child manager is the phone-entry screen shown at that
        // moment.
        val phone = activity.supportFragmentManager.findFragmentById(R.id.auth_host_fragment)!!.childFragmentManager.fragments[0]
        // Fires the failure event by hand. LiveData set on the main thread reaches observers at
        // once, so Next must be enabled by the next line.
        ViewModelProvider(phone)[AuthPhoneViewModel::class.java].loginFailEvent.value = Event(DataSourceError(500, true, Exception()))
        assertTrue(next.isEnabled)
    }
}
