/*
 * A payment option that pairs a method with its description and defaults to CASH.
 */
package club.dalvevan.pizzaday.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentType(
    @SerializedName("payment_type")
    val paymentType: PaymentMethodType = PaymentMethodType.CASH,
    val description: Description = Description()
) : Serializable
