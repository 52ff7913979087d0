/*
 * Specializes the orders screen for order history, titling its toolbar from the configured history
 * tab and opting into bottom-navigation child animation.
 */
package club.dalvevan.pizzaday.view.delivery.orders

import android.view.View
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.config.NavTabsType
import club.dalvevan.pizzaday.config.navigation.getTitleByNavItemType
import club.dalvevan.pizzaday.config.pojos.general.GeneralConfig
import javax.inject.Inject

class OrderHistoryFragment : OrdersFragment() {

	@Inject
	lateinit var generalConfig: GeneralConfig

	override fun setupToolbar(view: View) {
		// Reads the injected config, so injection must finish before the toolbar is set up.
		val tabConfig = generalConfig.pages.findTab(NavTabsType.HISTORY)
		val title = view.context.getTitleByNavItemType(tabConfig)
		initToolbar(appContext, view.findViewById(R.id.fragment_delivery_orders_toolbar), title, false, false)
	}

	override fun animateAsBottomNavChild() = true

}
