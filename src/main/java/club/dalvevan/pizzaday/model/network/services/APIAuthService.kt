/*
 * Retrofit endpoints for phone sign-in. sendPhone posts the number and replies with the code
 * length, and sendCode posts phone and code and replies with a token. Of the three, only logout
 * carries the Authorization header.
 */
package club.dalvevan.pizzaday.model.network.services

import club.dalvevan.pizzaday.model.network.dtos.AuthCodeObject
import club.dalvevan.pizzaday.model.network.dtos.AuthPhoneObject
import club.dalvevan.pizzaday.model.network.dtos.AuthPhoneResponseObject
import club.dalvevan.pizzaday.model.network.dtos.AuthTokenResponseObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface APIAuthService {
    @POST("auth/phone")
    suspend fun sendPhone(@Body phone: AuthPhoneObject): Response<AuthPhoneResponseObject>

    @POST("auth/code")
    suspend fun sendCode(@Body code: AuthCodeObject): Response<AuthTokenResponseObject>

    @POST("auth/logout")
    suspend fun logout(@Header("Authorization") token: String): Response<Unit>
}
