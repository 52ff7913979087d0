/*
 * Shows a bare progress bar in a dialog that the user cannot dismiss, drawn over a transparent
 * window background.
 */
package club.dalvevan.pizzaday.view.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

class ProgressDialog(activity: Context) : Dialog(activity) {

    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
