/*
 * Operations for driving a bottom navigation bar: attaching it, supplying items, and pushing
 * authorization, connectivity and badge counts.
 */
package club.dalvevan.pizzaday.usecases.library.bottomnavview

import androidx.annotation.IdRes

interface IBottomNavigator {

    fun attach(onAuthRequired: () -> Unit)

    fun setMenuItems(items: List<BottomNavItemData>)

    fun authorized(isAuthorized: Boolean)

    fun setBadgeToItem(@IdRes itemId: Int, count: Int)

    fun internetChanged(connected: Boolean)
}
