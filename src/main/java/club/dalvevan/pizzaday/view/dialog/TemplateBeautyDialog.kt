/*
 * A dialog fragment whose texts, images, optional checkbox, extra layouts, item rows and button
 * callbacks all come from the constructor and are bound in onViewCreated. The layout given by
 * layoutId must contain every template view id looked up there. A zero layoutId makes onCreate
 * dismiss the dialog and onCreateView return no view. Item rows, the OK button and the close text
 * each dismiss the dialog before running their callback, and the OK and close paths first report
 * the checkbox state. The no-argument constructor yields layoutId 0, so an instance built through
 * it closes itself straight away.
 */
package club.dalvevan.pizzaday.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.DialogFragment

import club.dalvevan.pizzaday.R

import com.eatery.lib.view.AnimationIcon

class TemplateBeautyDialog(
    private val layoutId: Int,
    private val title: String?,
    private val description: String?,
    private val imageId: Int,
    private val animationId: Int,
    private val isClosable: Boolean,
    private val isCancelableDialog: Boolean,
    private val imageRightIdList: ArrayList<Int>,
    private val imageLeftIdList: ArrayList<Int>,
    private val viewList: ArrayList<Int>?,
    private val onItemClickAction: (Int) -> Unit,
    private val onItemList: ArrayList<String>?,
    private val onItemListDesc: ArrayList<String>?,
    private val onOkBtnClickAction: () -> Unit,
    private val onOkBtnText: String?,
    private val onCloseBtnText: String?,
    private val onCloseBtnClickAction: () -> Unit,
    private val optionalBtnText: String?,
    private val onOptionalBtnClickAction: (Boolean) -> Unit
) : DialogFragment() {

    /**
     * Every callback defaults to a no-op, every text and list to null or empty, and both
     * isClosable and isCancelableDialog to true.
     */
    constructor() : this(
        0, null, null, 0, 0, true, true, arrayListOf(), arrayListOf(), null, {}, null, null,
        {}, null, null, {}, null, {}
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here, before the dialog is shown, this decides whether the back key and outside
        // touches can dismiss it.
        isCancelable = isCancelableDialog
        // Uses the state-loss variant because this can run while the fragment is being restored,
        // when a normal dismiss commit may not be allowed.
        if (layoutId == 0) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (layoutId == 0) return null
        // Clears the window's own background so only what the inflated layout draws is visible
        // around the content.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleView = view.findViewById<AppCompatTextView>(R.id.dialog_fragment_template_title)
        val descriptionView = view.findViewById<AppCompatTextView>(R.id.dialog_fragment_template_description)
        val imageView = view.findViewById<AppCompatImageView>(R.id.dialog_fragment_template_image)
        val animation = view.findViewById<AnimationIcon>(R.id.dialog_fragment_template_animation)
        val content = view.findViewById<LinearLayoutCompat>(R.id.dialog_fragment_template_container)
        val okButton = view.findViewById<AppCompatButton>(R.id.dialog_fragment_template_okbtn)
        val closeView = view.findViewById<AppCompatTextView>(R.id.dialog_fragment_template_close_tv)
        val optional = view.findViewById<AppCompatCheckBox>(R.id.dialog_fragment_template_optional)

        // Only null hides the title; an empty string still leaves the view visible with no text.
        titleView.visibility = if (title == null) View.GONE else View.VISIBLE
        titleView.text = title
        descriptionView.visibility = if (description == null) View.GONE else View.VISIBLE
        descriptionView.text = description

        imageView.visibility = if (imageId == 0) View.GONE else View.VISIBLE
        if (imageId != 0) imageView.setImageResource(imageId)
        animation.visibility = if (animationId == 0) View.GONE else View.VISIBLE
        if (animationId != 0) animation.setAnimation(animationId)

        val inflater = LayoutInflater.from(view.context)
        // The extra layouts are added before the item rows, so they appear above them in the
        // container. Each is inflated without attaching and then added explicitly.
        viewList?.forEach { layout -> content.addView(inflater.inflate(layout, content, false)) }
        // The row index is what onItemClickAction later receives, and it also picks the matching
        // description and icons.
        onItemList?.forEachIndexed { index, item -> content.addView(createItem(inflater, content, index, item)) }

        optional.visibility = if (optionalBtnText == null) View.GONE else View.VISIBLE
        optional.text = optionalBtnText

        // The OK button shows when it has its own text or when there are no item rows. With items
        // and no OK text the rows are the only actions; with neither, it shows with the default ok
        // string.
        val showOk = onOkBtnText != null || onItemList == null
        okButton.visibility = if (showOk) View.VISIBLE else View.GONE
        okButton.text = onOkBtnText ?: getString(R.string.ok)
        // The checkbox is read before dismiss, and the caller's action runs last.
        okButton.setOnClickListener {
            reportOptional(optional)
            dismiss()
            onOkBtnClickAction()
        }

        closeView.visibility = if (isClosable) View.VISIBLE else View.GONE
        closeView.text = onCloseBtnText ?: getString(R.string.cancel)
        closeView.setOnClickListener {
            reportOptional(optional)
            dismiss()
            onCloseBtnClickAction()
        }
    }

    /**
     * Reports only when a checkbox text was given, which matches the visibility rule, so a hidden
     * checkbox is never reported.
     */
    private fun reportOptional(optional: AppCompatCheckBox) {
        if (optionalBtnText != null) onOptionalBtnClickAction(optional.isChecked)
    }

    /**
     * The description and both icons are looked up by index, and a shorter list just hides them.
     * For example, items ["A","B"] with descriptions ["x"] give row B no description.
     */
    private fun createItem(inflater: LayoutInflater, parent: ViewGroup, index: Int, item: String): View {
        val row = inflater.inflate(R.layout.dialog_template_item, parent, false)
        row.findViewById<AppCompatTextView>(R.id.dialog_template_item_title).text = item
        val desc = row.findViewById<AppCompatTextView>(R.id.dialog_template_item_desc)
        val descText = onItemListDesc?.getOrNull(index)
        desc.visibility = if (descText == null) View.GONE else View.VISIBLE
        desc.text = descText
        bindImage(row.findViewById(R.id.dialog_template_item_left_iv), imageLeftIdList.getOrNull(index))
        bindImage(row.findViewById(R.id.dialog_template_item_right_iv), imageRightIdList.getOrNull(index))
        // A row tap dismisses without reporting the checkbox, unlike the OK and close paths.
        row.setOnClickListener {
            dismiss()
            onItemClickAction(index)
        }
        return row
    }

    private fun bindImage(imageView: AppCompatImageView, resId: Int?) {
        // Both a missing entry and a zero resource id hide the image.
        if (resId == null || resId == 0) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(resId)
        }
    }
}
