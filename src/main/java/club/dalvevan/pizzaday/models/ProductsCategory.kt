/*
 * A product category that holds its products directly, serializable as one graph.
 */
package club.dalvevan.pizzaday.models

import java.io.Serializable

data class ProductsCategory(
    val id: Int = 0,
    val description: Description = Description(),
    val image: String? = null,
    val products: ArrayList<ProductData> = arrayListOf()
) : Serializable
