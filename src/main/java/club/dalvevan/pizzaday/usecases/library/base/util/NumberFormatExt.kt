/*
 * Formats amounts with at most two decimals and a '.' separator in any locale: 1234.567 gives
 * "1234.57", formatWithSign turns -0.5 into "-0.5", and zero gives "0".
 */
package club.dalvevan.pizzaday.usecases.library.base.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

private fun plainNumber(value: Double): String =
    DecimalFormat("0.##", DecimalFormatSymbols(Locale.US)).format(value)

fun Double.formatWithMinusSign(): String {
    val amount = kotlin.math.abs(this)
    return if (amount == 0.0) "0" else "-${plainNumber(amount)}"
}

fun Double.formatWithSign(): String = when {
    this > 0.0 -> "+${plainNumber(this)}"
    this < 0.0 -> "-${plainNumber(-this)}"
    else -> "0"
}
