/*
 * Cutlery options grouped into categories, as listed by an establishment. isSelected is an Int and
 * the only field that can change.
 */
package club.dalvevan.pizzaday.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CutleryCategory(
    val id: Int = 0,
    val description: Description = Description(),
    val cutleries: List<Cutlery> = emptyList()
) : Serializable

data class Cutlery(
    val id: Int = 0,
    val description: Description = Description(),
    @SerializedName("is_selected")
    var isSelected: Int = 0
) : Serializable
