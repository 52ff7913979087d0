/*
 * One configured bottom tab: its kind, which may be null, and its title.
 */
package club.dalvevan.pizzaday.config.pojos

import club.dalvevan.pizzaday.config.NavTabsType

data class BottomNavConfig(
    val type: NavTabsType? = null,
    val title: String = ""
)
