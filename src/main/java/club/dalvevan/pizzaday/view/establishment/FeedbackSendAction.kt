/*
 * Forwards the rating and review text from the feedback dialog straight to the fragment's details
 * view model.
 */
package club.dalvevan.pizzaday.view.establishment

internal class FeedbackSendAction(private val fragment: EstablishmentDetailsFragment) :
        (Int, String) -> Unit {
    override fun invoke(rate: Int, review: String) {
        fragment.restaurantDetailsViewModel.onFeedbackSendClicked(rate, review)
    }
}
