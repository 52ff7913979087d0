/*
 * Reply of the repeat-order endpoint, holding an optional message.
 */
package club.dalvevan.pizzaday.model.network.dtos

data class RepeatOrderResponse(
    val message: String? = null
)
