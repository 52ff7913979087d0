/*
 * Page layout and a delivery flag from the general config section.
 */
package club.dalvevan.pizzaday.config.pojos.general

import club.dalvevan.pizzaday.config.NavTabsType

data class GeneralConfig(
    val pages: Pages = Pages(),
    val deliveryIsNetwork: Boolean = false
) {
    /**
     * Recomputed on each read, so only the first five tabs count.
     */
    val hasHistoryTab: Boolean
        get() = pages.hasTab(NavTabsType.HISTORY)
}
