/*
 * Gson models for the moneybox feature: savings entries with bonus and progress numbers, and
 * title/description info blocks.
 */
package club.dalvevan.pizzaday.models

import com.google.gson.annotations.SerializedName

data class MoneyboxSavingsResponse(
    val id: Int = 0,
    val description: Description = Description(),
    @SerializedName("bonus_amount")
    val bonusAmount: Int = 0,
    @SerializedName("total_progress")
    val totalProgress: Int = 0,
    val progress: Int = 0,
    val image: String? = null
)

data class MoneyboxInfoObject(
    val title: String = "",
    val description: String = ""
)
