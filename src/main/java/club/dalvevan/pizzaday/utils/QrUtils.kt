/*
 * Helpers for formatting a card number and for reading and setting the window's screen brightness.
 */
package club.dalvevan.pizzaday.utils

import android.app.Activity

object QrUtils {

    /**
     * Splits into groups of four joined by spaces, e.g. "1234567890" becomes "1234 5678 90"; an
     * empty string stays empty.
     */
    fun formatCardNumber(number: String): String = number.chunked(4).joinToString(" ")

    fun getBrightness(activity: Activity): Float = activity.window.attributes.screenBrightness

    fun setBrightness(value: Float, activity: Activity) {
        val attributes = activity.window.attributes
        attributes.screenBrightness = value
        // The attributes are assigned back so the window applies the change.
        activity.window.attributes = attributes
    }
}
