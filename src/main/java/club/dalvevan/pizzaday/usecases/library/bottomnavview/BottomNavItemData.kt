/*
 * Describes one bottom navigation entry: its navigation ids, fragment class, title, per-state
 * colors and drawable names, and flags. menuItemId is the only mutable field and starts as
 * View.NO_ID.
 */
package club.dalvevan.pizzaday.usecases.library.bottomnavview

import android.view.View

import androidx.fragment.app.Fragment

class BottomNavItemData(
    val navActionId: Int,
    val menuNavFragmentId: Int,
    val fragmentClass: Class<out Fragment>,
    val title: String,
    val activeColor: String,
    val inactiveColor: String,
    val disabledColor: String,
    val badgeIcon: String,
    val activeIcon: String?,
    val inactiveIcon: String?,
    val disabledIcon: String?,
    val isGuestCard: Boolean,
    val hasBadge: Boolean,
    val isVisible: Boolean,
    val hasCircle: Boolean
) {
    var menuItemId: Int = View.NO_ID
}
