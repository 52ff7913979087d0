/*
 * Kinds of bottom-navigation tab that the configuration JSON can name.
 */
package club.dalvevan.pizzaday.config

enum class NavTabsType {
    NEWS,
    ESTABLISHMENTS,
    GUEST_CARD,
    HISTORY,
    MORE,
    DELIVERY,
    DELIVERY_LINK,
    MENU,
    MONEYBOX
}
