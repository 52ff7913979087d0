/*
 * Builds the app's standard small dialogs through DialogBuilder: a sign-in prompt, delivery
 * unavailable, venue not working, order confirmation and order error. Each method only assembles
 * and returns a TemplateBeautyDialog. Showing the dialog is up to the caller, and button presses
 * are handled by the callbacks passed in.
 */
package club.dalvevan.pizzaday.view

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.view.activity.LoginActivity
import club.dalvevan.pizzaday.view.activity.MainActivity
import club.dalvevan.pizzaday.view.dialog.DialogBuilder
import club.dalvevan.pizzaday.view.dialog.TemplateBeautyDialog

import javax.inject.Inject

class TemplateBeautyDialogHelper @Inject constructor() {

    fun getAuthDialog(activity: Activity): TemplateBeautyDialog =
        DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
            .title(activity.getString(R.string.auth_dialog_title))
            .description(activity.getString(R.string.auth_dialog_description))
            .onOkBtnText(activity.getString(R.string.auth_dialog_login))
            .onOkBtnClickAction {
                // MainActivity has its own startLoginActivity entry point; any other activity
                // opens LoginActivity directly.
                if (activity is MainActivity) {
                    activity.startLoginActivity(null)
                } else {
                    activity.startActivity(Intent(activity, LoginActivity::class.java))
                }
            }
            .build()

    fun getDeliveryIsNotAvailableDialog(
        activity: FragmentActivity,
        onResult: (hideBottomMessage: Boolean) -> Unit,
        withHideOption: Boolean
    ): TemplateBeautyDialog {
        val dialog = DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
            .title(activity.getString(R.string.delivery_not_available_title))
            .description(activity.getString(R.string.delivery_not_available_description))
            .isClosable(false)
        // With the hide option, only the optional button reaches onResult, passing whatever
        // Boolean that button supplies; without it, OK calls onResult(false).
        if (withHideOption) {
            dialog.optionalBtnText(activity.getString(R.string.dialog_do_not_show_again))
                .setOptionalClickAction(onResult)
        } else {
            dialog.onOkBtnClickAction { onResult(false) }
        }
        return dialog.build()
    }

    /**
     * Sets only a title, a description and the non-closable flag; no button action is attached
     * here.
     */
    fun getNowWorkingDialog(activity: FragmentActivity): TemplateBeautyDialog =
        DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
            .title(activity.getString(R.string.establishment_not_working_title))
            .description(activity.getString(R.string.establishment_not_working_description))
            .isClosable(false)
            .build()

    /**
     * Marked both non-closable and non-cancelable, with onConfirmAction as the only action
     * attached.
     */
    fun getOrderConfirmDialog(activity: FragmentActivity, onConfirmAction: () -> Unit): TemplateBeautyDialog =
        DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
            .title(activity.getString(R.string.order_confirm_title))
            .description(activity.getString(R.string.order_confirm_description))
            .isClosable(false)
            .isCancelable(false)
            .onOkBtnClickAction(onConfirmAction)
            .build()

    /**
     * Cancelling is turned off, leaving the retry (OK) and exit (close) buttons wired to
     * onCorrectBtnAction and onExitBtnAction.
     */
    fun getOrderErrorDialog(
        activity: FragmentActivity,
        onCorrectBtnAction: () -> Unit,
        onExitBtnAction: () -> Unit
    ): TemplateBeautyDialog =
        DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
            .title(activity.getString(R.string.order_error_title))
            .description(activity.getString(R.string.order_error_description))
            .isCancelable(false)
            .onOkBtnText(activity.getString(R.string.order_error_retry))
            .onOkBtnClickAction(onCorrectBtnAction)
            .onCloseBtnText(activity.getString(R.string.order_error_exit))
            .onCloseBtnClickAction(onExitBtnAction)
            .build()
}
