/*
 * Holds an optional URL for the delivery-link view.
 */
package club.dalvevan.pizzaday.config.pojos.general

data class DeliveryLinkConfig(
    val url: String? = null
)
