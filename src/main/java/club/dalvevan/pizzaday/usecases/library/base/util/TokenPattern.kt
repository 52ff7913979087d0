/*
 * Trims a token and prefixes "Bearer ", so " abc " gives "Bearer abc".
 */
package club.dalvevan.pizzaday.usecases.library.base.util

fun tokenPattern(token: String): String = "Bearer ${token.trim()}"
