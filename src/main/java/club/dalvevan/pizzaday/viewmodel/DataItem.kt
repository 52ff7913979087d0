/*
 * Rows of the catalog list: a category header, or a product row that carries its own category.
 */
package club.dalvevan.pizzaday.viewmodel

import club.dalvevan.pizzaday.models.ProductData
import club.dalvevan.pizzaday.models.ProductsCategory

sealed class DataItem {
    data class Header(val productsCategory: ProductsCategory) : DataItem()
    data class Product(val product: ProductData, val productsCategory: ProductsCategory) : DataItem()
}
