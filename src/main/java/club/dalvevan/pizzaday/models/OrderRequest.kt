/*
 * Gson request bodies for creating an order, where products name product ids and modification ids
 * instead of full objects.
 */
package club.dalvevan.pizzaday.models

import com.google.gson.annotations.SerializedName
import java.util.Date

data class OrderProductRequest(
    @SerializedName("product_id")
    val productId: Int,
    val quantity: Int,
    @SerializedName("modification_ids")
    val modificationIds: List<Int> = emptyList()
)

data class OrderAddressRequest(
    val street: String = "",
    val home: String = "",
    val city: String = "",
    val lat: Double? = null,
    val lng: Double? = null,
    val entrance: String = "",
    val floor: String = "",
    val apartment: String = ""
)

/**
 * establishmentId, deliveryType, paymentType and products have no defaults, so every caller must
 * supply them. Enums are written with their SerializedName values, so PaymentMethodType.CASH
 * becomes "cash".
 */
data class OrderRequest(
    @SerializedName("establishment_id")
    val establishmentId: Int,
    @SerializedName("delivery_type")
    val deliveryType: DeliveryType,
    @SerializedName("payment_type")
    val paymentType: PaymentMethodType,
    val products: List<OrderProductRequest>,
    val address: OrderAddressRequest? = null,
    @SerializedName("on_time")
    val onTime: Date? = null,
    @SerializedName("count_clients")
    val countClients: Int = 1,
    val cutleries: List<OrderCutlery> = emptyList(),
    val bonuses: Int = 0,
    @SerializedName("change_from")
    val changeFrom: String = "",
    val comment: String = "",
    val call: Boolean = false
)
