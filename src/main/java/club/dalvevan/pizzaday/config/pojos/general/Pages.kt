/*
 * Tab list, profile fields and view options from the config, with lookups over them.
 */
package club.dalvevan.pizzaday.config.pojos.general

import club.dalvevan.pizzaday.config.NavTabsType
import club.dalvevan.pizzaday.config.pojos.BottomNavConfig
import club.dalvevan.pizzaday.usecases.library.customviews.other.FieldType

data class Pages(
    val tabs: List<BottomNavConfig> = emptyList(),
    val bonusCardIsCircle: Boolean? = null,
    val profileFields: List<FieldType?> = emptyList(),
    val viewsConfig: ViewsConfig = ViewsConfig()
) {

    /**
     * Only the first TABS_LIMIT tabs count. With HISTORY at index 6, hasTab(HISTORY) is false, yet
     * findTab still returns that entry.
     */
    fun hasTab(type: NavTabsType): Boolean = tabs.take(TABS_LIMIT).any { it.type == type }

    /**
     * Never returns null; a type with no entry yields a new config with an empty title.
     */
    fun findTab(type: NavTabsType): BottomNavConfig =
        tabs.firstOrNull { it.type == type } ?: BottomNavConfig(type, "")

    fun profileHasField(field: FieldType): Boolean = profileFields.contains(field)

    companion object {
        const val TABS_LIMIT = 5
    }
}
