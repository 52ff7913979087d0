/*
 * One page of news: the item list plus the count, current page and total page count the server
 * reports.
 */
package club.dalvevan.pizzaday.model.network.dtos

import com.google.gson.annotations.SerializedName

data class NewsResponseObject(
    val count: Int = 0,
    val page: Int = 1,
    @SerializedName("total_pages")
    val totalPages: Int = 0,
    val items: ArrayList<NewsContentObject> = arrayListOf()
)
