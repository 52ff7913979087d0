/*
 * Phone input that reformats its text against a mask after each change. A # in the mask is a digit
 * slot, and any other character is copied as is. The part of the mask before the first # is a
 * fixed prefix that stays at the start of the text. The formatting flag keeps the change made by
 * format from re-entering the watcher, and setting mask reformats the current text at once.
 */
package club.dalvevan.pizzaday.view.login

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class MaskedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var formatting = false

    var mask: String = ""
        set(value) {
            field = value
            format(text?.toString().orEmpty())
        }

    /**
     * For mask "+1 (###) ###" the prefix is "+1 (". A mask with no # makes the whole mask the
     * prefix.
     */
    private val prefix: String
        get() = mask.substringBefore('#')

    init {
        inputType = InputType.TYPE_CLASS_PHONE
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!formatting && mask.isNotEmpty()) format(s?.toString().orEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Separates the user's digits from the prefix. Text starting with the full prefix keeps only
     * the digits after it. Text that is a shortened prefix, as after backspacing into it, gives no
     * digits. Otherwise all digits are taken, minus the prefix's own digits if the text starts
     * with them: pasted "15551234" with prefix "+1 (" yields "5551234".
     */
    private fun userDigits(raw: String): String = when {
        raw.startsWith(prefix) -> raw.substring(prefix.length).filter { it.isDigit() }
        prefix.startsWith(raw) -> ""
        else -> {
            val digits = raw.filter { it.isDigit() }
            val prefixDigits = prefix.filter { it.isDigit() }
            if (prefixDigits.isNotEmpty() && digits.startsWith(prefixDigits)) {
                digits.substring(prefixDigits.length)
            } else {
                digits
            }
        }
    }

    private fun format(raw: String) {
        if (mask.isEmpty()) return
        val digits = userDigits(raw)
        val out = StringBuilder(prefix)
        var used = 0
        // Literal characters are written only while digits remain, so the text never ends in a
        // separator. Digits beyond the last slot are dropped. Mask "+1 (###) ###" with digits
        // "5551" gives "+1 (555) 1".
        for (i in prefix.length until mask.length) {
            if (used >= digits.length) break
            val c = mask[i]
            if (c == '#') {
                out.append(digits[used++])
            } else {
                out.append(c)
            }
        }
        val formatted = out.toString()
        // setText runs only when the text changed, with formatting set so the watcher skips this
        // nested change.
        if (formatted != raw) {
            formatting = true
            setText(formatted)
            formatting = false
        }
        // The caret always moves to the end, including after an edit in the middle of the number.
        setSelection(text?.length ?: 0)
    }
}
