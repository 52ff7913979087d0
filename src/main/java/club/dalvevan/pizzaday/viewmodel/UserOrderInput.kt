/*
 * Carries the order form's entries: the call flag, change and comment text, an optional delivery
 * date, product IDs, the chosen cutlery, and address details.
 */
package club.dalvevan.pizzaday.viewmodel

import club.dalvevan.pizzaday.models.OrderCutlery
import java.util.Date

data class UserOrderInput(
    val call: Boolean,
    val changeFrom: String,
    val comment: String,
    val deliveryDate: Date?,
    val productIDs: ArrayList<Int>,
    val selectedCutleries: ArrayList<OrderCutlery>,
    val entrance: String,
    val floor: String,
    val apartment: String
)
