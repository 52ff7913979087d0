/*
 * The two ways an order is fulfilled, serialized by Gson as lowercase names.
 */
package club.dalvevan.pizzaday.models

import com.google.gson.annotations.SerializedName

enum class DeliveryType {
    @SerializedName("delivery")
    DELIVERY,

    @SerializedName("pickup")
    PICKUP
}
