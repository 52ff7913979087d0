/*
 * Payment methods with the JSON values online, card_to_courier and cash.
 */
package club.dalvevan.pizzaday.models

import com.google.gson.annotations.SerializedName

enum class PaymentMethodType {
    @SerializedName("online")
    ONLINE,

    @SerializedName("card_to_courier")
    CARD_TO_COURIER,

    @SerializedName("cash")
    CASH
}
