/*
 * Callback for a tap on a recommended product, given its adapter position and the product.
 */
package club.dalvevan.pizzaday.view.delivery.basket

import club.dalvevan.pizzaday.models.ProductData

interface RecommendedItemClickListener {
    fun onItemClicked(position: Int, product: ProductData)
}
