/*
 * Base dialog fragment whose bottom sheet opens fully expanded rather than at its collapsed peek
 * height. The expanded state is set in the show listener, where the sheet view is looked up inside
 * the shown dialog. Subclasses inherit this behavior.
 */
package club.dalvevan.pizzaday.delivery.view.card

import android.app.Dialog
import android.os.Bundle
import android.widget.FrameLayout
import club.dalvevan.pizzaday.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class SimpleInitiallyExpandedBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialogInterface ->
            val dialog = dialogInterface as BottomSheetDialog
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // Throws if the dialog has no design_bottom_sheet view.
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

}
