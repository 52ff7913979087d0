/*
 * One balance entry, as returned in a list by the profile balance endpoint of APIUserDataService.
 */
package club.dalvevan.pizzaday.model.network.dtos

import com.google.gson.annotations.SerializedName

data class BalanceDataResponse(
    val type: String = "",
    val balance: Double = 0.0,
    @SerializedName("cup_balance")
    val cupBalance: Int = 0
)
