/*
 * Immutable row data with a type key, a title and a value that may be null.
 */
package club.dalvevan.pizzaday.usecases.library.customviews.other.view

data class OtherItemData(
    val type: String,
    val title: String,
    val value: String?
)
