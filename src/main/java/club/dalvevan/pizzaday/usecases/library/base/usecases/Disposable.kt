/*
 * A lambda-friendly handle whose dispose call undoes a registration.
 */
package club.dalvevan.pizzaday.usecases.library.base.usecases

fun interface Disposable {
    fun dispose()
}
