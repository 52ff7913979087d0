/*
 * Title and description returned by the bonus card info endpoint.
 */
package club.dalvevan.pizzaday.model.network.dtos

data class BonusCardInfoObject(
    val title: String = "",
    val description: String = ""
)
