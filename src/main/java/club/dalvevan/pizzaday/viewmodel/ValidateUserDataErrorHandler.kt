/*
 * Sends a failure from user data validation to the view model's general handleError.
 */
package club.dalvevan.pizzaday.viewmodel

internal class ValidateUserDataErrorHandler(
    private val viewModel: DeliveryViewModel
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.handleError(throwable)
    }
}
