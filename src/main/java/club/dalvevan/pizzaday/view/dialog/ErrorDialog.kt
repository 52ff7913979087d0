/*
 * Shows a `DialogContent` in a small template layout with a title, an OK button and three optional
 * parts: a subtitle, a close text and an animation. `onCreate` reads every value from
 * `dialogContent`, so it must be assigned before the dialog is shown. Each optional part is driven
 * by a nullable field: null hides it or leaves it out, and a value fills it in and wires its
 * listener.
 */
package club.dalvevan.pizzaday.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.usecases.DialogContent

import com.eatery.lib.view.AnimationIcon

class ErrorDialog: Dialog {
    /**
     * Only the `DialogContent` constructor assigns this. With the other two constructors it must
     * be set before `show`, or `onCreate` fails on first access.
     */
    lateinit var dialogContent: DialogContent

    constructor(context: Context, dialogContent: DialogContent): super( context) {
        this.dialogContent = dialogContent
    }

    constructor(context: Context, themeResId: Int): super(context, themeResId)

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?): super(context, cancelable, cancelListener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_small_template)
        // Clears the default window frame, so only the template layout's own background is
        // visible.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val title = findViewById<AppCompatTextView>(R.id.dialog_fragment_template_title)
        val content = findViewById<LinearLayoutCompat>(R.id.dialog_fragment_template_container)
        val okbtn = findViewById<AppCompatButton>(R.id.dialog_fragment_template_okbtn)
        val close = findViewById<AppCompatTextView>(R.id.dialog_fragment_template_close_tv)
        val animation = findViewById<AnimationIcon>(R.id.dialog_fragment_template_animation)
        title.text = dialogContent.title
        title.setTextColor(ContextCompat.getColor(context, R.color.text))
        when(dialogContent.subtitle) {
            null -> {
            }
            else -> {
                // Inflated with no parent and not attached, so `content.addView` supplies its
                // layout params from the container.
                val subtitle = LayoutInflater.from(context).inflate(R.layout.dialog_partial_tv, null, false) as TextView
                subtitle.text = dialogContent.subtitle!!
                content.addView(subtitle)
            }
        }
        // With no subtitle the container stays empty, so its margins are zeroed to keep it from
        // leaving a gap in the layout.
        if(null == dialogContent.subtitle) {
            val layoutparam = (content.layoutParams as LinearLayoutCompat.LayoutParams)
            layoutparam.setMargins(0, 0, 0, 0)
            content.layoutParams = layoutparam
        }
        // This can only turn cancelling off; when `cancelable` is true the Dialog default is left
        // as is.
        if(!dialogContent.cancelable) {
            setCancelable(false)
        }
        okbtn.text = dialogContent.positiveActionText ?: context.getString(R.string.ok)
        // The dialog is dismissed before `positioveFun` runs, so the callback runs with the dialog
        // already closing.
        okbtn.setOnClickListener{
            dismiss()
            dialogContent.positioveFun?.invoke()
        }
        when(dialogContent.negativeActionText) {
            null -> {
                close.visibility = View.GONE
            }
            else -> {
                close.text = dialogContent.negativeActionText!!
                // This runs `negativeFun` only and does not call `dismiss`, so closing is left to
                // that function.
                close.setOnClickListener{
                    dialogContent.negativeFun?.invoke()
                }
            }
        }
        when(dialogContent.animationId) {
            null -> {
            }
            else -> {
                val animationId = dialogContent.animationId!!
                // The animation view is made visible only when an id is given; otherwise it keeps
                // the visibility set in the layout.
                animation.visibility = View.VISIBLE
                animation.setAnimation(animationId)
            }
        }
    }
}
