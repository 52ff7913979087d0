/*
 * One entry of the other section: a type, a title and an optional value.
 */
package club.dalvevan.pizzaday.config.pojos

data class OtherItemConfig(
    val type: String = "",
    val title: String = "",
    val value: String? = null
)
