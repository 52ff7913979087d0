/*
 * Selectable row with a radio indicator beside a title and an optional subtitle. The whole row
 * takes the click, finds the nearest RadioGroupAdvanced ancestor and asks it to check this row's
 * id. isChecked only reads or sets the inner radio button.
 */
package club.dalvevan.pizzaday.usecases.library.customviews

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import club.dalvevan.pizzaday.R

class TwoLineRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * The radio is neither clickable nor focusable, so taps fall through to the row and the
     * indicator changes only through isChecked.
     */
    private val radio = AppCompatRadioButton(context).apply {
        isClickable = false
        isFocusable = false
    }

    private val titleView = AppCompatTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        setTextColor(ContextCompat.getColor(context, R.color.text))
    }

    private val subtitleView = AppCompatTextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        setTextColor(ContextCompat.getColor(context, R.color.disabled))
        visibility = View.GONE
    }

    var isChecked: Boolean
        get() = radio.isChecked
        set(value) {
            radio.isChecked = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        addView(radio, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Title above subtitle; with weight 1 below, this column takes the width left after the
        // radio.
        val texts = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView)
            addView(subtitleView)
        }
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        // If no ancestor is a RadioGroupAdvanced, the click does nothing.
        setOnClickListener { findGroup()?.check(getID()) }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setSubtitle(subtitle: String?) {
        subtitleView.text = subtitle
        // Null and empty both hide the line, so setSubtitle("") collapses it and the title sits
        // alone.
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun getID(): Int = id

    private fun findGroup(): RadioGroupAdvanced? {
        var current: ViewParent? = parent
        // The climb ends at the first parent that is not a ViewGroup, which is the top of the view
        // tree.
        while (current is ViewGroup) {
            if (current is RadioGroupAdvanced) return current
            current = current.parent
        }
        return null
    }
}
