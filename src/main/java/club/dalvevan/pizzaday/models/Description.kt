/*
 * Shared text block of title, subtitle, description and address, each defaulting to empty.
 */
package club.dalvevan.pizzaday.models

import java.io.Serializable

data class Description(
    val title: String = "",
    val subtitle: String = "",
    val description: String = "",
    val address: String = ""
) : Serializable
