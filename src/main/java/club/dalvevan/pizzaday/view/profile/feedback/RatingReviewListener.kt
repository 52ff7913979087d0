/*
 * Callback that receives the updated free-text review comment as a string.
 */
package club.dalvevan.pizzaday.view.profile.feedback

interface RatingReviewListener {

    fun onReviewChanged(review: String)

}
