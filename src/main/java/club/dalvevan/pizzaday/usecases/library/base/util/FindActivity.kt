package club.dalvevan.pizzaday.usecases.library.base.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity a (possibly wrapped) context belongs to, or null. */
fun findActivity(context: Context): Activity? {
    var current: Context? = context
    while (current != null) {
        if (current is Activity) return current
        current = (current as? ContextWrapper)?.baseContext
    }
    return null
}
