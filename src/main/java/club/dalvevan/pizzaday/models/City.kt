/*
 * A city from the cities endpoint, with a string id, a name and a latitude-longitude pair.
 */
package club.dalvevan.pizzaday.models

import java.io.Serializable

data class City(
    val id: String = "",
    val name: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
) : Serializable
