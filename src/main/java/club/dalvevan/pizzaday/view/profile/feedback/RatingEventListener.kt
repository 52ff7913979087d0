/*
 * Callback that receives a question id and its new integer rating.
 */
package club.dalvevan.pizzaday.view.profile.feedback

interface RatingEventListener {

    fun onRatingEventChanged(id: String, rating: Int)

}
