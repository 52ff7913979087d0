/*
 * Ten kinds of entries, from user data to logout, with no behaviour of their own.
 */
package club.dalvevan.pizzaday.usecases.library.customviews.other

enum class FieldType {
    USER_DATA,
    ORDERS_HISTORY,
    PRIVATE_NOTIFICATIONS,
    NEWS,
    FEEDBACK,
    BONUS_CARD,
    MONEYBOX,
    ESTABLISHMENTS,
    PUSH_NOTIFICATIONS,
    LOGOUT
}
