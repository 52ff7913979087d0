package club.dalvevan.pizzaday.delivery.view.catalog

import club.dalvevan.pizzaday.models.ProductData

/**
 * CatalogAdapter's callbacks: product row taps, and category chip taps with the header's data
 * index.
 */
interface CatalogItemClickListener {
    fun onCatalogItemClicked(position: Int, catalogItem: ProductData)

    fun onCategoryItemClicked(position: Int)
}
