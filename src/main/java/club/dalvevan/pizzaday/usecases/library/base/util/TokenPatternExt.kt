/*
 * Receiver form of tokenPattern: trims the string and prefixes "Bearer ".
 */
@file:JvmName("TokenPatternExt")

package club.dalvevan.pizzaday.usecases.library.base.util

fun String.tokenPattern(): String = "Bearer ${trim()}"
