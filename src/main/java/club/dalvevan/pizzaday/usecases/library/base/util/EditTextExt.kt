/*
 * Lets a multi-line EditText scroll its own text inside a scrolling parent: while it is focused
 * and scrollable, the parent may not take the touch until the gesture ends.
 */
package club.dalvevan.pizzaday.usecases.library.base.util

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.EditText

@SuppressLint("ClickableViewAccessibility")
fun EditText.applyInternalScroll() {
    isVerticalScrollBarEnabled = true
    setOnTouchListener { view, event ->
        if (view.hasFocus() && (view.canScrollVertically(1) || view.canScrollVertically(-1))) {
            view.parent?.requestDisallowInterceptTouchEvent(true)
            if (event.actionMasked == MotionEvent.ACTION_UP ||
                event.actionMasked == MotionEvent.ACTION_CANCEL) {
                view.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Returning false keeps the EditText's own touch handling.
        false
    }
}
