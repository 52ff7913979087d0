/*
 * Horizontal row that makes sure it holds a search EditText with the id toolbar_search_text. It
 * uses one declared in XML, or builds one itself the first time it is needed. ensureInput caches
 * that field, so text watchers, focus requests and inflation all reach the same instance.
 */
package club.dalvevan.pizzaday.usecases.library.customviews

import android.content.Context
import android.graphics.Rect
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import club.dalvevan.pizzaday.R

class SearchLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var input: EditText? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * This runs after the XML children are attached, so an EditText declared in the layout is
     * found here before any fallback field is created.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        ensureInput()
    }

    fun attachTextWather(watcher: TextWatcher) {
        ensureInput().addTextChangedListener(watcher)
    }

    /**
     * Focus goes to the text field first so the cursor lands there; the row itself tries only if
     * the field refuses.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        val field = ensureInput()
        return field.requestFocus(direction, previouslyFocusedRect) ||
                super.requestFocus(direction, previouslyFocusedRect)
    }

    private fun ensureInput(): EditText {
        input?.let { return it }
        val existing = findViewById<EditText>(R.id.toolbar_search_text)
        val field = existing ?: AppCompatEditText(context).apply {
            id = R.id.toolbar_search_text
            setSingleLine(true)
            inputType = InputType.TYPE_CLASS_TEXT
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            hint = context.getString(R.string.search_hint)
            setTextColor(ContextCompat.getColor(context, R.color.text))
            background = null
            // Width 0 with weight 1 lets the field fill whatever width the other children leave.
            this@SearchLayout.addView(this, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        input = field
        return field
    }
}
