/*
 * Keeps a text field's contents a whole number in min..max by building the text an edit would
 * produce and rejecting the edit when that text fails.
 */
package club.dalvevan.pizzaday.usecases

import android.text.InputFilter
import android.text.Spanned

class InputFilterMinMax(
    private val min: Int,
    private val max: Int,
    private val onOverflow: () -> Unit
) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val result = dest.subSequence(0, dstart).toString() +
                source.subSequence(start, end) +
                dest.subSequence(dend, dest.length)
        if (result.isEmpty()) return null
        // Parsed as Long, so a value past Int range still compares against max; a non-number drops
        // the edit, and with max 99, typing 9 after "99" calls onOverflow.
        val value = result.toLongOrNull() ?: return ""
        return when {
            value > max -> {
                onOverflow()
                ""
            }
            value < min -> ""
            else -> null
        }
    }
}
