/*
 * One news item and its original and thumbnail images, loaded singly or in pages by
 * APIMainService. ImagesList is Serializable so it can travel inside the item, and
 * NewsContentObject implements SerialParcelable with a CREATOR from serialCreator.
 */
package club.dalvevan.pizzaday.model.network.dtos

import club.dalvevan.pizzaday.models.Description
import club.dalvevan.pizzaday.models.SerialParcelable
import club.dalvevan.pizzaday.models.serialCreator
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class ImagesList(
    val original: String = "",
    val thumbnail: String = ""
) : Serializable

data class NewsContentObject(
    val id: Int = 0,
    val description: Description = Description(),
    @SerializedName("images_list")
    val imagesList: ImagesList = ImagesList(),
    val start: Date? = null,
    val end: Date? = null,
    @SerializedName("action_value")
    val actionValue: String? = null
) : SerialParcelable {
    companion object {
        /**
         * JvmField makes CREATOR a static field on the class, where Android looks for it when
         * unparcelling.
         */
        @JvmField
        val CREATOR = serialCreator<NewsContentObject>()
    }
}
