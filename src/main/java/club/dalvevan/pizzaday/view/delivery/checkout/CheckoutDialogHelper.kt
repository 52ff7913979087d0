/*
 * Turns a change validation status into a message and shows it in a small dialog with an OK button
 * on the fragment's parent fragment manager. OK returns early with no dialog.
 */
package club.dalvevan.pizzaday.view.delivery.checkout

import androidx.fragment.app.Fragment
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.view.dialog.DialogBuilder
import club.dalvevan.pizzaday.viewmodel.ChangeValidationStatus

class CheckoutDialogHelper(private val fragment: Fragment) {

    fun showValidationStatusDialog(status: ChangeValidationStatus) {
        // The when covers every enum value, so a new status needs its own branch here.
        val message = when (status) {
            ChangeValidationStatus.OK -> return
            ChangeValidationStatus.NOT_A_NUMBER -> R.string.checkout_change_status_not_a_number
            ChangeValidationStatus.LESS_THAN_TOTAL -> R.string.checkout_change_status_less_than_total
            ChangeValidationStatus.NO_ADDRESS -> R.string.checkout_change_status_no_address
        }
        val context = fragment.requireContext()
        DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
            .title(context.getString(R.string.checkout_change_status_title))
            .description(context.getString(message))
            .onOkBtnText(context.getString(R.string.ok))
            .build()
            .show(fragment.parentFragmentManager, "ChangeValidationDialog")
    }
}
