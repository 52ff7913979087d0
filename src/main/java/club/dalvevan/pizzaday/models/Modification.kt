/*
 * One priced option inside a modification category, serializable with the product it belongs to.
 */
package club.dalvevan.pizzaday.models

import java.io.Serializable

data class Modification(
    val id: Int = 0,
    val description: Description = Description(),
    val price: Double = 0.0
) : Serializable
