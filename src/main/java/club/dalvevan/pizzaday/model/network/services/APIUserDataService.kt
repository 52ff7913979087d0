/*
 * Profile endpoints to read and update profile data, switch notifications, read balances, mark the
 * bonus card as shown, upload or delete the profile image, and read bonus card info. Most updates
 * reply with the full UserDataObjectResponse, so a caller can replace its stored profile with the
 * result.
 */
package club.dalvevan.pizzaday.model.network.services

import club.dalvevan.pizzaday.model.network.dtos.BalanceDataResponse
import club.dalvevan.pizzaday.model.network.dtos.BonusCardInfoObject
import club.dalvevan.pizzaday.model.network.dtos.ChangePushNotication
import club.dalvevan.pizzaday.model.network.dtos.UserDataObject
import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part

interface APIUserDataService {
    @GET("profile")
    suspend fun getUserData(@Header("Authorization") token: String): Response<UserDataObjectResponse>

    @PUT("profile")
    suspend fun putUserData(
        @Body userData: UserDataObject,
        @Header("Authorization") token: String
    ): Response<UserDataObjectResponse>

    @PUT("profile/notifications")
    suspend fun putSendNotifications(
        @Body changePushNotication: ChangePushNotication,
        @Header("Authorization") token: String
    ): Response<UserDataObjectResponse>

    /**
     * Balances come back as a list of typed entries, not as a single object.
     */
    @GET("profile/balance")
    suspend fun getUserBalance(@Header("Authorization") token: String): Response<List<BalanceDataResponse>>

    /**
     * Posted with no body, and no reply body is read.
     */
    @POST("profile/bonus-card-showed")
    suspend fun bonusCardShowed(@Header("Authorization") token: String): Response<Unit>

    /**
     * Multipart is required for the Part parameter. The caller builds the image part with its form
     * name and media type.
     */
    @Multipart
    @POST("profile/image")
    suspend fun putUserImage(
        @Header("Authorization") token: String,
        @Part image: MultipartBody.Part
    ): Response<UserDataObjectResponse>

    @DELETE("profile/image")
    suspend fun deleteUserImage(@Header("Authorization") token: String): Response<UserDataObjectResponse>

    @GET("bonus-card/info")
    suspend fun getBonusCardInfo(@Header("Authorization") token: String): Response<BonusCardInfoObject>
}
