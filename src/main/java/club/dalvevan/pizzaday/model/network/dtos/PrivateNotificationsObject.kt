/*
 * One private notification. isRead is the only var, so it can be changed in place before the
 * object goes back through the PUT endpoint.
 */
package club.dalvevan.pizzaday.model.network.dtos

import com.google.gson.annotations.SerializedName

data class PrivateNotificationsObject(
    val id: Int = 0,
    val title: String? = null,
    val text: String? = null,
    val date: String? = null,
    @SerializedName("is_read")
    var isRead: Boolean = false,
    val type: String? = null,
    @SerializedName("order_id")
    val orderId: Int? = null
)
