/*
 * Gson payloads for feedback: review questions that come back from the server, and the bodies
 * posted for establishment, per-question and push-based feedback.
 */
package club.dalvevan.pizzaday.models

import androidx.collection.ArraySet
import com.google.gson.annotations.SerializedName

data class FeedbackObjectResponse(
    val id: String = "",
    val slug: String = ""
)

data class FeedbackRate(
    val id: String,
    val rating: Int
)

/**
 * ratings is an ArraySet of data class values, so an exact duplicate id/rating pair is kept once,
 * but the same id with two different ratings stays twice.
 */
data class FeedbackObjectPost(
    val ratings: ArraySet<FeedbackRate>,
    val comment: String,
    @SerializedName("establishment_id")
    val establishmentId: Int
)

data class FeedBackObject(
    val rating: Int,
    val comment: String,
    @SerializedName("establishment_id")
    val establishmentId: Int
)

data class FeedBackPushObject(
    val rate: Int,
    val text: String,
    @SerializedName("order_id")
    val orderId: String
)
