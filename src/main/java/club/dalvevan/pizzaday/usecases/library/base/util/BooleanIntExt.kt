/*
 * Any nonzero Int reads as true; true converts to 1, false to 0.
 */
package club.dalvevan.pizzaday.usecases.library.base.util

fun Int.toBoolean(): Boolean = this != 0

fun Boolean.toInt(): Int = if (this) 1 else 0
