/*
 * A named group of modifications whose type defaults to multiple when the server omits it.
 */
package club.dalvevan.pizzaday.models

import java.io.Serializable

data class ModificationCategory(
    val id: Int = 0,
    val description: Description = Description(),
    val type: ModificationType = ModificationType.multiple,
    val modifications: ArrayList<Modification> = arrayListOf()
) : Serializable
