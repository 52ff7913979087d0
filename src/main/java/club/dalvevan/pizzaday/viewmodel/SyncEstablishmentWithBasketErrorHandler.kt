/*
 * Passes a failure from syncing the establishment with the basket to the view model's
 * handleEstablishmentByIdError.
 */
package club.dalvevan.pizzaday.viewmodel

internal class SyncEstablishmentWithBasketErrorHandler(
    private val viewModel: DeliveryViewModel
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.handleEstablishmentByIdError(throwable)
    }
}
