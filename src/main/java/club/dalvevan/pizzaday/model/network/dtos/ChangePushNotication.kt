/*
 * Body for the profile notifications update, sent as integer send_notifications.
 */
package club.dalvevan.pizzaday.model.network.dtos

import com.google.gson.annotations.SerializedName

data class ChangePushNotication(
    @SerializedName("send_notifications")
    val sendNotifications: Int
)
