/*
 * Optional settings for the delivery and delivery-link views; each may be null.
 */
package club.dalvevan.pizzaday.config.pojos.general

data class ViewsConfig(
    val delivery: DeliveryConfig? = null,
    val deliveryLink: DeliveryLinkConfig? = null
)
