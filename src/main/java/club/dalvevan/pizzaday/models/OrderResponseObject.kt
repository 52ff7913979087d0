/*
 * The server's answer to a new order: the totals, plus optional payment data with a reference and
 * success and failure URLs.
 */
package club.dalvevan.pizzaday.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentInfo(
    @SerializedName("payment_ref")
    val paymentRef: String? = null,
    @SerializedName("success_url")
    val successUrl: String? = null,
    @SerializedName("failure_url")
    val failureUrl: String? = null
) : Serializable

/**
 * The object is parceled through SerialParcelable, which is why PaymentInfo above is Serializable
 * too.
 */
data class OrderResponseObject(
    val id: Int = 0,
    val number: String = "",
    val sum: Double = 0.0,
    @SerializedName("delivery_price")
    val deliveryPrice: Double = 0.0,
    val bonuses: Double = 0.0,
    val total: Double = 0.0,
    val payment: PaymentInfo? = null
) : SerialParcelable {
    companion object {
        /**
         * This static CREATOR reads the object back with Java deserialization.
         */
        @JvmField
        val CREATOR = serialCreator<OrderResponseObject>()
    }
}
