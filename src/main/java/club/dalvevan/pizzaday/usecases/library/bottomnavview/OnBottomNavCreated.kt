/*
 * Callback a BottomNavView posts after building its items.
 */
package club.dalvevan.pizzaday.usecases.library.bottomnavview

interface OnBottomNavCreated {
    fun onCreated()
}
