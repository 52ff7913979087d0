/*
 * Lists the three basket kinds: ESTAB, CATALOG and CHECKOUT.
 */
package club.dalvevan.pizzaday.view.delivery

enum class BasketType {
    ESTAB, CATALOG, CHECKOUT;
}
