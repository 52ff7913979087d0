/*
 * Loyalty level fields of the profile, all nullable, embedded by Room into the
 * UserDataObjectResponse table through its level property.
 */
package club.dalvevan.pizzaday.model.network.dtos

import com.google.gson.annotations.SerializedName

data class Level(
    @SerializedName("current_level")
    val currentLevel: String?,
    @SerializedName("next_level")
    val nextLevel: String?,
    val points: Int?,
    @SerializedName("level_image")
    val levelImage: String?,
    val discount: String?,
    @SerializedName("max_points")
    val maxPoints: Int?,
    @SerializedName("level_loyalty_system")
    val levelLoyaltySystem: String?
)
