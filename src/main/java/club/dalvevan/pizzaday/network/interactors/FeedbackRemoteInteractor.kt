/*
 * Runs the two feedback API calls on the IO dispatcher. Each passes the token through
 * tokenPattern() and hands the Retrofit response to a new DataSourceResponse's
 * convertToDataSource, so callers get a DataSourceResponse instead of a raw Response.
 */
package club.dalvevan.pizzaday.network.interactors

import club.dalvevan.pizzaday.model.network.services.APIFeedbackService
import club.dalvevan.pizzaday.models.FeedbackObjectPost
import club.dalvevan.pizzaday.models.FeedbackObjectResponse
import club.dalvevan.pizzaday.usecases.library.base.util.tokenPattern
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackRemoteInteractor @Inject constructor(
    val service: APIFeedbackService
) {
    /**
     * Fetches the review questions that the rating screen answers.
     */
    suspend fun getReviewQuestions(token: String): DataSourceResponse<ArrayList<FeedbackObjectResponse>> =
        withContext(Dispatchers.IO) {
            DataSourceResponse<ArrayList<FeedbackObjectResponse>>()
                .convertToDataSource(service.getReviewQuestions(token.tokenPattern()))
        }

    /**
     * Unit is used as the type because the post returns no data that is used.
     */
    suspend fun postFeedback(token: String, feedback: FeedbackObjectPost): DataSourceResponse<Unit> =
        withContext(Dispatchers.IO) {
            DataSourceResponse<Unit>().convertToDataSource(service.postFeedback(token.tokenPattern(), feedback))
        }
}
