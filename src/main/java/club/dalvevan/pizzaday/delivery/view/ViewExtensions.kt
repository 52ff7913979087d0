/*
 * Small Android helpers for the delivery screens: guarded navigation, enabling a view with
 * dimming, fractions of the screen width, vertical dividers, and starting activities without
 * crashing when no app handles the intent.
 */
package club.dalvevan.pizzaday.delivery.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.R
import timber.log.Timber

fun NavController.navigateTo(@IdRes id: Int, args: Bundle? = null) {
    val action = currentDestination?.getAction(id) ?: graph.getAction(id)
    // Unknown ids are logged and ignored rather than handed to navigate, which throws for a
    // destination it cannot resolve.
    if (action == null && graph.findNode(id) == null) {
        Timber.w("navigateTo: id %d not reachable from %s", id, currentDestination?.label)
        return
    }
    navigate(id, args)
}

fun View.changeEnabled(enabled: Boolean) {
    isEnabled = enabled
    isClickable = enabled
    // Disabled views are drawn at half opacity.
    alpha = if (enabled) 1f else 0.5f
}

/**
 * Example: a 1080 px wide screen with part 0.8 gives 864; any fraction is truncated.
 */
fun Fragment.displayWidthPixels(part: Double): Int =
    (resources.displayMetrics.widthPixels * part).toInt()

fun Context.getDivider(@DrawableRes res: Int): RecyclerView.ItemDecoration =
    DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
        // If the drawable cannot be loaded, the default divider stays.
        ContextCompat.getDrawable(this@getDivider, res)?.let { setDrawable(it) }
    }

fun Fragment.safeStartActivity(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Timber.e(e)
        // The toast is skipped when the fragment has no context.
        context?.let { Toast.makeText(it, R.string.delivery_no_app_for_action, Toast.LENGTH_SHORT).show() }
    }
}
