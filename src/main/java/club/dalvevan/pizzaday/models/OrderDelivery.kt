/*
 * Gson models for an order as the server returns it, with nested status, address, points and
 * products. Every parameter has a default, so Kotlin generates a no-argument constructor and a
 * field missing from the JSON keeps its default. OrderDelivery travels between Android components
 * as a SerialParcelable: parceling serializes the whole object graph, so each nested value has to
 * be Serializable too, and the nested classes declared here implement it.
 */
package club.dalvevan.pizzaday.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * The JSON key is status; it stays null when the key is missing.
 */
data class OrderStatusObject(
    @SerializedName("status")
    val orderStatus: OrderStatus? = null,
    val description: Description = Description()
) : Serializable

data class OrderAddress(
    val street: String = "",
    val apartments: String? = null,
    val coordinates: String = ""
) : Serializable

data class OrderPoints(
    val spent: Double? = null,
    val accrual: Double? = null
) : Serializable

data class OrderProduct(
    @SerializedName("product_id")
    val productId: Int = 0,
    val title: String = "",
    val image: String? = null,
    val quantity: Int = 0,
    val price: Double = 0.0,
    val sum: Double = 0.0,
    @SerializedName("modification_ids")
    val modificationIds: ArrayList<Int> = arrayListOf(),
    val modifications: ArrayList<Modification> = arrayListOf()
) : Serializable

/**
 * countClients defaults to 1, date defaults to the epoch, and deliveryType defaults to PICKUP.
 */
data class OrderDelivery(
    val id: Int = 0,
    @SerializedName("number")
    val numberString: String = "",
    @SerializedName("count_clients")
    val countClients: Int = 1,
    val establishment: EstablishmentDeliveryObject = EstablishmentDeliveryObject(),
    val status: OrderStatusObject = OrderStatusObject(),
    val date: Date = Date(0),
    @SerializedName("on_time")
    val onTime: Date? = null,
    @SerializedName("delivery_type")
    val deliveryType: DeliveryType = DeliveryType.PICKUP,
    @SerializedName("delivery_price")
    val deliveryPrice: Double = 0.0,
    val sum: Double = 0.0,
    val address: OrderAddress? = null,
    val comment: String? = null,
    @SerializedName("payment_type")
    val paymentType: PaymentType? = null,
    @SerializedName("order_products")
    val orderProducts: ArrayList<OrderProduct> = arrayListOf(),
    val points: OrderPoints? = null,
    @SerializedName("has_repeat")
    val hasRepeat: Boolean? = null,
    val telephones: List<String>? = null
) : SerialParcelable {

    /**
     * True only for DELIVERY; any other delivery type gives false.
     */
    val isDeliveryTypeSelected: Boolean
        get() = deliveryType == DeliveryType.DELIVERY

    /**
     * A null points object or a null part counts as 0.0. For example, spent 0.0 with accrual 12.5
     * gives false.
     */
    val pointsIsEmpty: Boolean
        get() = (points?.spent ?: 0.0) == 0.0 && (points?.accrual ?: 0.0) == 0.0

    companion object {
        @JvmField
        val CREATOR = serialCreator<OrderDelivery>()
    }
}
