/*
 * Reply of the tech-works endpoint; the flag defaults to false.
 */
package club.dalvevan.pizzaday.model.network.dtos

import com.google.gson.annotations.SerializedName

data class TechWorksObject(
    @SerializedName("isTechWorks")
    val isTechWorks: Boolean = false
)
