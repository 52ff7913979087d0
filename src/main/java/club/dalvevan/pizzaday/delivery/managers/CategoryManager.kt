/*
 * Holds the categories for the catalog chip strip and the selected one, compared by id. A new list
 * keeps the selection while that id is still present, otherwise selects the first entry, or null
 * when the list is empty.
 */
package club.dalvevan.pizzaday.delivery.managers

import club.dalvevan.pizzaday.models.ProductsCategory
import javax.inject.Inject

class CategoryManager @Inject constructor() {

    private var categoryList: List<ProductsCategory> = emptyList()

    val categories: List<ProductsCategory>
        get() = categoryList

    var selected: ProductsCategory? = null
        private set

    fun setCategories(list: List<ProductsCategory>) {
        categoryList = list
        if (selected == null || list.none { it.id == selected?.id }) selected = list.firstOrNull()
    }

    fun select(category: ProductsCategory): Boolean {
        // Returning false tells callers nothing changed, so they can skip a redraw.
        if (selected?.id == category.id) return false
        selected = category
        return true
    }

    fun isSelected(category: ProductsCategory): Boolean = selected?.id == category.id

    /**
     * Gives -1 when nothing is selected or the selected id is not in the list.
     */
    fun selectedIndex(): Int = categories.indexOfFirst { it.id == selected?.id }
}
