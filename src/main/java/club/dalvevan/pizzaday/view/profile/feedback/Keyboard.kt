/*
 * Hides the soft keyboard for a view's window through the system input method service. The
 * Activity variant also clears the current focus.
 */
package club.dalvevan.pizzaday.view.profile.feedback

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}

fun hideKeyboard(activity: Activity, view: View) {
    activity.hideKeyboard(view)
    activity.currentFocus?.clearFocus()
}
