/*
 * Converts seconds to milliseconds, truncating: 1.5f gives 1500, and 0.0004f gives 0.
 */
package club.dalvevan.pizzaday.usecases.library.basicextensions

val Float.secToMs: Long
    get() = (this * 1000f).toLong()
