/*
 * One delivery rule returned for an establishment, holding only an id and a Description.
 */
package club.dalvevan.pizzaday.models

import java.io.Serializable

data class DeliveryRule(
    val id: Int = 0,
    val description: Description = Description()
) : Serializable
