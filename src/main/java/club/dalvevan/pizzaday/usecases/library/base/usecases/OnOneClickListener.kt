/*
 * Ignores clicks within 600 ms of the last accepted one; lastClick belongs to each call, so each
 * view is throttled separately.
 */
package club.dalvevan.pizzaday.usecases.library.base.usecases

import android.os.SystemClock
import android.view.View

private const val ONE_CLICK_INTERVAL_MS = 600L

fun View.setOnOneClickListener(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= ONE_CLICK_INTERVAL_MS) {
            lastClick = now
            action(view)
        }
    }
}
