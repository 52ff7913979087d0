/*
 * Collects the settings for a templated dialog and turns them into a TemplateBeautyDialog.
 * Constructing a DialogBuilder makes its private Factory create a Dialog preset with the layout
 * for the chosen DialogType. Callers then chain setters on that Dialog, which change it in place,
 * and finish with build(). For example, DialogBuilder(DialogType.SMALL).dialog.title("Hi").build()
 * uses R.layout.dialog_small_template, sets the title to "Hi" and leaves every other setting at
 * its default.
 */
package club.dalvevan.pizzaday.view.dialog

import club.dalvevan.pizzaday.R

class DialogBuilder(val type: DialogType) {

    enum class DialogType {
        SMALL, LARGE
    }

    /**
     * Gives each DialogType a fresh Dialog whose only preset is its layout resource. The when
     * covers the whole enum, so adding a DialogType without a branch here will not compile.
     */
    private inner class Factory {
        fun getDialog(type: DialogType): Dialog {
            return when (type) {
                DialogType.SMALL -> Dialog()
                    .layoutId(R.layout.dialog_small_template)
                DialogType.LARGE -> Dialog()
                    .layoutId(R.layout.dialog_template)
            }
        }
    }

    /**
     * This is evaluated once, when the builder is constructed, so each builder holds exactly one
     * Dialog and every setter call changes that same object.
     */
    val dialog = Factory().getDialog(type)

    /**
     * Each setting has a neutral default: texts are null, resource ids are 0, the image lists are
     * empty, both flags are true and the callbacks do nothing. Because of this, build() works even
     * if no setter was called.
     */
    data class Dialog(
        var layoutId: Int = 0,
        var title: String? = null,
        var description: String? = null,
        var imageId: Int = 0,
        var animationId: Int = 0,
        var imageRightIdList: ArrayList<Int> = arrayListOf(),
        var imageLeftIdList: ArrayList<Int> = arrayListOf(),
        var viewList: ArrayList<Int>? = null,
        var isClosable: Boolean = true,
        var isCancelable: Boolean = true,
        var onItemClickAction: ((Int) -> Unit) = {},
        var onItemList: ArrayList<String>? = null,
        var onItemListDesc: ArrayList<String>? = null,
        var onOkBtnClickAction: () -> Unit = {},
        var onOkBtnText: String? = null,
        var onCloseBtnText: String? = null,
        var onCloseBtnClickAction: () -> Unit = {},
        var optionalBtnText: String? = null,
        var onOptionalBtnClickAction: (Boolean) -> Unit = {}
    ) {
        // Each setter assigns one field and returns this, so calls can be chained on the same
        // instance.
        fun layoutId(layoutId: Int): Dialog {
            this.layoutId = layoutId
            return this
        }

        fun title(title: String): Dialog {
            this.title = title
            return this
        }

        fun description(description: String): Dialog {
            this.description = description
            return this
        }

        fun imageId(imageId: Int): Dialog {
            this.imageId = imageId
            return this
        }

        fun animationId(animationId: Int): Dialog {
            this.animationId = animationId
            return this
        }

        // This stores the caller's list itself, not a copy, so later changes to that list show up
        // in this field. The other list setters work the same way.
        fun viewList(viewList: ArrayList<Int>): Dialog {
            this.viewList = viewList
            return this
        }

        fun isClosable(isClosable: Boolean): Dialog {
            this.isClosable = isClosable
            return this
        }

        fun isCancelable(isCancelable: Boolean): Dialog {
            this.isCancelable = isCancelable
            return this
        }

        fun imageRightIdList(imageRightIdList: ArrayList<Int>): Dialog {
            this.imageRightIdList = imageRightIdList
            return this
        }

        fun imageLeftIdList(imageLeftIdList: ArrayList<Int>): Dialog {
            this.imageLeftIdList = imageLeftIdList
            return this
        }

        fun onItemClickAction(onItemClickAction: ((Int) -> Unit)): Dialog {
            this.onItemClickAction = onItemClickAction
            return this
        }

        fun onItemList(onItemList: ArrayList<String>): Dialog {
            this.onItemList = onItemList
            return this
        }

        fun onItemListDesc(onItemListDesc: ArrayList<String>): Dialog {
            this.onItemListDesc = onItemListDesc
            return this
        }

        fun onOkBtnClickAction(onOkBtnClickAction: () -> Unit): Dialog {
            this.onOkBtnClickAction = onOkBtnClickAction
            return this
        }

        fun onCloseBtnClickAction(onCloseBtnClickAction: () -> Unit): Dialog {
            this.onCloseBtnClickAction = onCloseBtnClickAction
            return this
        }

        fun onOkBtnText(onOkBtnText: String): Dialog {
            this.onOkBtnText = onOkBtnText
            return this
        }

        fun onCloseBtnText(onCloseBtnText: String): Dialog {
            this.onCloseBtnText = onCloseBtnText
            return this
        }

        fun optionalBtnText(optionalBtnText: String): Dialog {
            this.optionalBtnText = optionalBtnText
            return this
        }

        // Its name does not follow the pattern of the others: it fills onOptionalBtnClickAction,
        // whose callback receives a Boolean.
        fun setOptionalClickAction(optionalClickListener: (Boolean) -> Unit): Dialog {
            onOptionalBtnClickAction = optionalClickListener
            return this
        }

        // Uses the values present at the time of the call and passes them by position. The
        // argument order, with isClosable and isCancelable before the image lists, must stay in
        // step with that constructor's parameters.
        fun build(): TemplateBeautyDialog {
            return TemplateBeautyDialog(
                layoutId,
                title,
                description,
                imageId,
                animationId,
                isClosable,
                isCancelable,
                imageRightIdList,
                imageLeftIdList,
                viewList,
                onItemClickAction,
                onItemList,
                onItemListDesc,
                onOkBtnClickAction,
                onOkBtnText,
                onCloseBtnText,
                onCloseBtnClickAction,
                optionalBtnText,
                onOptionalBtnClickAction
            )
        }
    }
}
