/*
 * Retrofit suspend calls for moneybox data, each authorized by the token sent in the Authorization
 * header.
 */
package club.dalvevan.pizzaday.network.api_services

import club.dalvevan.pizzaday.models.MoneyboxInfoObject
import club.dalvevan.pizzaday.models.MoneyboxSavingsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

interface APIMoneyBoxService {
    /**
     * Response is returned instead of the bare body, so a caller can check the HTTP status itself.
     */
    @GET("moneybox/savings")
    suspend fun getSavingsList(@Header("Authorization") token: String): Response<ArrayList<MoneyboxSavingsResponse>>

    @GET("moneybox/info")
    suspend fun getSavingsInformation(@Header("Authorization") token: String): Response<ArrayList<MoneyboxInfoObject>>
}
