/*
 * Installs an input filter on an EditText that drops a space character when it is the first
 * character of the inserted text. When onlyFirst is set, a text watcher turns that filter on only
 * while the field is empty and off once it holds text. Losing focus then trims whitespace from
 * both ends.
 */
package club.dalvevan.pizzaday.view.profile

import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

fun EditText.setTrimWhiteSpaceFilter(onlyFirst: Boolean = true) {
    val spaceFilters = arrayOf<InputFilter>(object : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            val sb = StringBuilder(end - start)
            var noWhiteSpace = true
            if (start < end) {
                var i = start
                do {
                    val c = source[i]
                    // Only the character at source index 0 is tested. Inserting " a b" therefore
                    // yields "a b", and later spaces pass through.
                    val isCharAllowed = !(i == 0 && isCharNotAllowed(c))
                    if (isCharAllowed)
                        sb.append(c)
                    else
                        noWhiteSpace = false
                } while (++i < end)
            }
            // Returning null tells the framework to accept the source as typed; any other return
            // value replaces it.
            return if (noWhiteSpace) {
                null
            } else {
                if (source is Spanned) {
                    val sp = SpannableString(sb)
                    TextUtils.copySpansFrom(source, start, sb.length, null, sp, 0)
                    sp
                } else {
                    sb
                }
            }
        }

        private fun isCharNotAllowed(c: Char): Boolean {
            return Character.isSpaceChar(c)
        }

    })
    // This assignment replaces any filters the view already had.
    this.filters = spaceFilters
    if (onlyFirst) {
        // The filter only applies while the field is empty, so only leading whitespace is dropped
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (s.isEmpty()) {
                        this@setTrimWhiteSpaceFilter.filters = spaceFilters
                    } else {
                        // An empty array turns off all filtering once the field holds text.
                        this@setTrimWhiteSpaceFilter.filters = arrayOfNulls(0)
                    }
                }
            }

        })


        // This replaces any earlier focus listener. When focus leaves, the text is reset to its
        // trimmed form, which also removes trailing spaces the filter let through.
        this.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                (v as EditText).let { it.setText(it.text.trim()) }
            }
        }
    }
}
