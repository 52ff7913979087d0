/*
 * Fetches the feedback questions and posts a FeedbackObjectPost. Both calls carry the
 * Authorization header, and the post reply is read as Unit.
 */
package club.dalvevan.pizzaday.model.network.services

import club.dalvevan.pizzaday.models.FeedbackObjectPost
import club.dalvevan.pizzaday.models.FeedbackObjectResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface APIFeedbackService {
    @GET("feedback/questions")
    suspend fun getReviewQuestions(@Header("Authorization") token: String): Response<ArrayList<FeedbackObjectResponse>>

    @POST("feedback")
    suspend fun postFeedback(
        @Header("Authorization") token: String,
        @Body feedback: FeedbackObjectPost
    ): Response<Unit>
}
