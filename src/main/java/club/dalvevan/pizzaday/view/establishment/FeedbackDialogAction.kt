/*
 * Builds a feedback dialog whose OK button forwards to FeedbackSendAction for the same fragment,
 * then shows it with the tag FeedbackDialog.
 */
package club.dalvevan.pizzaday.view.establishment

import club.dalvevan.pizzaday.view.activity.MainActivity
import club.dalvevan.pizzaday.view.dialog.FeedbackDialog

internal class FeedbackDialogAction(private val fragment: EstablishmentDetailsFragment) :
        Function0<Unit> {
    override fun invoke() {
        val dialog = FeedbackDialog.Builder()
                .onOkBtnClickAction(FeedbackSendAction(fragment))
                .build()

        // The fragment's context must be a MainActivity, or this cast throws.
        dialog.show(
                (fragment.context as MainActivity).supportFragmentManager,
                "FeedbackDialog"
        )
    }
}
