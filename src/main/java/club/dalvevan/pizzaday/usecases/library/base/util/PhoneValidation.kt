/*
 * Checks a phone field against a mask whose slots are its '#' marks, or its digits if there are
 * none. A plain number needs exactly that many digits; a '+' number needs them after the code.
 * With 10 slots, "+1 555 010 2000" and "+15550102000" both pass.
 */
package club.dalvevan.pizzaday.usecases.library.base.util

import android.widget.EditText

fun validatePhoneNumber(editText: EditText, mask: String): Boolean {
    val slots = mask.count { it == '#' }.takeIf { it > 0 } ?: mask.count { it.isDigit() }
    if (slots == 0) return false
    val text = editText.text?.toString()?.trim().orEmpty()
    val digits = text.count { it.isDigit() }
    if (digits == slots) return !text.startsWith("+")
    if (!text.startsWith("+")) return false
    val afterCode = text.drop(1).dropWhile { it.isDigit() }
    return if (afterCode.isNotEmpty()) {
        afterCode.count { it.isDigit() } == slots
    } else {
        digits - slots in 1..3
    }
}
