/*
 * A menu product with a base price and its modification categories, parceled through
 * SerialParcelable.
 */
package club.dalvevan.pizzaday.models

import com.google.gson.annotations.SerializedName

data class ProductData(
    val id: Int = 0,
    @SerializedName("category_id")
    val categoryId: Int = 0,
    val description: Description = Description(),
    val image: String? = null,
    val price: Double = 0.0,
    val netto: String = "",
    val unit: String = "",
    val modifications: ArrayList<ModificationCategory> = arrayListOf()
) : SerialParcelable {

    /**
     * Adds the price of every modification, in any category, whose id is in the list. Example:
     * price 300 and ids [2, 5], where 2 costs 50 and 5 costs 30, gives 380. Unknown ids add
     * nothing.
     */
    fun priceWith(modificationIds: List<Int>): Double =
        price + modifications.flatMap { it.modifications }
            .filter { modificationIds.contains(it.id) }
            .sumOf { it.price }

    companion object {
        @JvmField
        val CREATOR = serialCreator<ProductData>()
    }
}
