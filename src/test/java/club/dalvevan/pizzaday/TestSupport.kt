package club.dalvevan.pizzaday

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (network calls run on other threads). */
fun waitUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
        Thread.sleep(20)
    }
}

/** Signs [phone] in at the stubs server the way the app does: code request, code read from the "SMS". */
fun signInAtServer(phone: String = "+380501234567"): String {
    StubServer.post("auth/phone", JSONObject().put("phone", phone).toString())
    val code = JSONObject(StubServer.get("__test__/code?phone=" + java.net.URLEncoder.encode(phone, "UTF-8")))
        .getString("code")
    return JSONObject(StubServer.post("auth/code", JSONObject().put("phone", phone).put("code", code).toString()))
        .getString("token")
}

/** Stores a token as the sign-in screens do. */
fun storeToken(token: String) {
    val context = ApplicationProvider.getApplicationContext<Context>()
    LoginSharedPrefHelper(context.getSharedPreferences(LoginSharedPrefHelper.LOGIN_PREFS_NAME, Context.MODE_PRIVATE))
        .token = token
}
