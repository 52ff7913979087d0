/*
 * Callback that makes the fragment show its auth dialog.
 */
package club.dalvevan.pizzaday.view.establishment

internal class ShowAuthDialogAction(private val fragment: EstablishmentDetailsFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.showAuthDialog()
    }
}
