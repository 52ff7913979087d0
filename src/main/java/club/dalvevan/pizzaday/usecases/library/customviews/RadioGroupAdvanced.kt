/*
 * Makes TwoLineRadioButton views anywhere in its subtree act as one radio group: check marks only
 * the button whose getID matches and tells the listener when the checked id changes.
 */
package club.dalvevan.pizzaday.usecases.library.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class RadioGroupAdvanced @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var listener: ((RadioGroupAdvanced, Int) -> Unit)? = null

    var checkedId: Int = View.NO_ID
        private set

    init {
        // Defaults to vertical unless the layout sets android:orientation, as a standard
        // RadioGroup does.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "orientation") == null) {
            orientation = VERTICAL
        }
    }

    fun setOnCheckedChangeListener(listener: ((group: RadioGroupAdvanced, checkedId: Int) -> Unit)?) {
        this.listener = listener
    }

    fun check(id: Int) {
        buttons(this).forEach { it.isChecked = it.getID() == id }
        // Buttons are updated on every call, but the listener fires only for a new id, so checking
        // the same id twice notifies once.
        if (checkedId != id) {
            checkedId = id
            listener?.invoke(this, id)
        }
    }

    /**
     * Searches nested layouts depth-first, so buttons may sit inside rows or other containers;
     * other views are skipped.
     */
    private fun buttons(group: ViewGroup): List<TwoLineRadioButton> {
        val result = mutableListOf<TwoLineRadioButton>()
        for (i in 0 until group.childCount) {
            when (val child = group.getChildAt(i)) {
                is TwoLineRadioButton -> result.add(child)
                is ViewGroup -> result.addAll(buttons(child))
            }
        }
        return result
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
