/*
 * Connects the activity's BottomNavView to its NavController. attach routes item clicks to
 * navigation and destination changes back to the selected item. refreshStates enables each item
 * from the connection and authorization flags. While unauthorized, a click on a guest-card item
 * goes to onAuthRequired instead of navigating.
 */
package club.dalvevan.pizzaday.usecases.library.bottomnavview

import android.app.Activity

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

import club.dalvevan.pizzaday.R

import javax.inject.Inject

class BottomNavigator @Inject constructor(private val activity: Activity) : IBottomNavigator {

    private var items: List<BottomNavItemData> = emptyList()
    private var isAuthorized = true
    private var isConnected = true
    private var onAuthRequired: () -> Unit = {}

    /**
     * Both are looked up on each access, so they work only once the activity's layout holds these
     * views; otherwise the non-null type or cast fails.
     */
    private val bottomNav: BottomNavView
        get() = activity.findViewById(R.id.activity_main_bottom_nav)

    private val navController: NavController
        get() = ((activity as FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.activity_main_ft_nav_host) as NavHostFragment).navController

    override fun attach(onAuthRequired: () -> Unit) {
        this.onAuthRequired = onAuthRequired
        bottomNav.setOnItemClickListener { index -> onItemClicked(index) }
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val index = items.indexOfFirst { it.menuNavFragmentId == destination.id }
            if (index >= 0) bottomNav.setSelectedItem(index)
        }
        refreshStates()
    }

    override fun setMenuItems(items: List<BottomNavItemData>) {
        this.items = items
        refreshStates()
    }

    override fun authorized(isAuthorized: Boolean) {
        this.isAuthorized = isAuthorized
        refreshStates()
    }

    override fun setBadgeToItem(itemId: Int, count: Int) {
        // Matches either the item's destination id or its menuItemId.
        val index = items.indexOfFirst { it.menuNavFragmentId == itemId || it.menuItemId == itemId }
        if (index >= 0) bottomNav.setBadge(index, count)
    }

    override fun internetChanged(connected: Boolean) {
        isConnected = connected
        refreshStates()
    }

    private fun onItemClicked(index: Int) {
        val item = items.getOrNull(index) ?: return
        if (!isConnected) return
        if (item.isGuestCard && !isAuthorized) {
            onAuthRequired()
            return
        }
        val controller = navController
        // Tapping the item already on screen does nothing, so the destination is not created
        // again.
        if (controller.currentDestination?.id == item.menuNavFragmentId) return
        // Pops back to the graph's start destination, which is kept, and launches singleTop, so
        // switching items does not pile one item's screens on top of another's.
        val options = NavOptions.Builder()
            .setPopUpTo(controller.graph.startDestination, false)
            .setLaunchSingleTop(true)
            .build()
        controller.navigate(item.navActionId, null, options)
    }

    private fun refreshStates() {
        // A nullable lookup here lets setMenuItems or authorized run before the bar exists without
        // failing.
        val view = activity.findViewById<BottomNavView>(R.id.activity_main_bottom_nav) ?: return
        items.forEachIndexed { index, item ->
            view.setItemEnabled(index, isConnected && !(item.isGuestCard && !isAuthorized))
        }
    }
}
