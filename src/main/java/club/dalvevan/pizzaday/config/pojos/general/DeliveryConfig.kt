/*
 * Delivery view flags; both are nullable and default to null.
 */
package club.dalvevan.pizzaday.config.pojos.general

data class DeliveryConfig(
    val hasCallback: Boolean? = null,
    val callback: Boolean? = null
)
