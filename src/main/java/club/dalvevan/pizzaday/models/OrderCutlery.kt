/*
 * Cutlery item id and count, sent in OrderRequest.cutleries and kept Serializable.
 */
package club.dalvevan.pizzaday.models

import java.io.Serializable

data class OrderCutlery(
    val id: Int = 0,
    val quantity: Int = 0
) : Serializable
