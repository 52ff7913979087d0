/*
 * Two display strings: the loyalty type label and the combined amount and level text.
 */
package club.dalvevan.pizzaday.utils.loyalty

data class LoyaltyInfo(
    val loyaltyTypeText: String,
    val loyaltyString: String
)
