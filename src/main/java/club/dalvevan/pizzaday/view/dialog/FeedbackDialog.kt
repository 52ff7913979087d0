/*
 * Shows a fragment dialog that collects a star rating and a text comment, then hands both to a
 * callback when OK is pressed. A nested Builder writes texts, a drawable and callbacks straight
 * onto one dialog instance. `onCreate` then fills in resource defaults for any text the Builder
 * skipped, and `onViewCreated` binds those values to the views. Listeners on the rating bar and
 * text field keep `rating` and `comment` current, and the OK click reads those two fields at that
 * moment.
 */
package club.dalvevan.pizzaday.view.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment

import by.kirich1409.viewbindingdelegate.viewBinding

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.databinding.DialogFeedbackBinding
import club.dalvevan.pizzaday.usecases.library.base.usecases.setOnOneClickListener

import com.willy.ratingbar.BaseRatingBar

class FeedbackDialog : DialogFragment() {
    lateinit var title: String
    lateinit var description: String
    lateinit var onOkBtnText: String
    lateinit var onCloseBtnText: String
    private var ratingProgressDrawable = R.drawable.feedback_rating
    private var onOkBtnClickAction: (rating: Int, comment: String) -> Unit = { _, _ -> }
    /**
     * By default the close button dismisses the dialog; a function set through the Builder
     * replaces this, so the dialog closes only if that function does it.
     */
    private var onCloseBtnClickAction: () -> Unit = { dismiss() }
    private val bind by viewBinding(DialogFeedbackBinding::bind)

    /**
     * Starts at 5 to match the bar's initial `5f`, so pressing OK without touching the bar reports
     * 5.
     */
    var rating: Int = 5
    var comment: String = ""

    /**
     * Every setter writes onto the single instance created here and returns the same Builder, so
     * repeated `build` calls return that same dialog.
     */
    class Builder {
        private val feedbackDialog: FeedbackDialog = FeedbackDialog()

        fun title(title: String): Builder {
            feedbackDialog.title = title
            return this
        }

        fun description(description: String): Builder {
            feedbackDialog.description = description
            return this
        }

        fun ratingProgressDrawable(@DrawableRes ratingProgressDrawable: Int): Builder {
            feedbackDialog.ratingProgressDrawable = ratingProgressDrawable
            return this
        }

        fun onOkBtnClickAction(function: (rating: Int, comment: String) -> Unit): Builder {
            feedbackDialog.onOkBtnClickAction = function
            return this
        }

        fun onCloseBtnClickAction(function: () -> Unit): Builder {
            feedbackDialog.onCloseBtnClickAction = function
            return this
        }

        fun onOkBtnText(onOkBtnText: String): Builder {
            feedbackDialog.onOkBtnText = onOkBtnText
            return this
        }

        fun onCloseBtnText(onCloseBtnText: String): Builder {
            feedbackDialog.onCloseBtnText = onCloseBtnText
            return this
        }

        fun build(): FeedbackDialog {
            return feedbackDialog
        }
    }

    /**
     * Runs before `onCreateView` and `onViewCreated`, so all four lateinit texts are set by the
     * time `onViewCreated` reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults only for texts not set through the Builder
        if (!::title.isInitialized) title = resources.getString(R.string.feedback_title)
        if (!::description.isInitialized) description = resources.getString(R.string.feedback_subtitle)
        if (!::onOkBtnText.isInitialized) onOkBtnText = resources.getString(R.string.feedback_send)
        if (!::onCloseBtnText.isInitialized) onCloseBtnText = resources.getString(R.string.cancel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; `bind` later binds to this returned view, so its ids must
        // match `DialogFeedbackBinding`.
        return inflater.inflate(R.layout.dialog_feedback, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind.apply {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogFeedbackTitle.text = title
            dialogFeedbackSubtitle.text = description

            dialogFeedbackRatingbar.rating = 5f
            dialogFeedbackRatingbar.setFilledDrawableRes(ratingProgressDrawable)
            dialogFeedbackOkbtn.text = onOkBtnText
            // Dismisses first and then passes the current fields, for example `(4, "Great crust")`
            // after four stars and that text.
            dialogFeedbackOkbtn.setOnOneClickListener {
                dismiss()
                onOkBtnClickAction(rating, comment)
            }

            dialogFeedbackCloseBtn.text = onCloseBtnText
            dialogFeedbackCloseBtn.setOnOneClickListener {
                onCloseBtnClickAction()
            }


            dialogFeedbackRatingbar.setOnRatingChangeListener(
                BaseRatingBar.OnRatingChangeListener { _, rate, _ -> rating = rate.toInt() })
            dialogFeedbackEt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // A null or empty text gives `""`; anything else is stored as its string.
                    this@FeedbackDialog.comment = s?.let {
                        if (it.isEmpty()) "" else s.toString()
                    } ?: ""
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }
}
