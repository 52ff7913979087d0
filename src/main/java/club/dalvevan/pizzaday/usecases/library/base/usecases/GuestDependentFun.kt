/*
 * Runs guestAction for a guest and action otherwise, never both.
 */
package club.dalvevan.pizzaday.usecases.library.base.usecases

fun guestDependentFun(isGuest: Boolean, guestAction: () -> Unit, action: () -> Unit) {
    if (isGuest) guestAction() else action()
}
