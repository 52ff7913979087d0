/*
 * Endpoints to list, count, fetch, update and delete private notifications, all sending the
 * Authorization header. Notification ids are strings in the path, while the order and address
 * services use Int ids.
 */
package club.dalvevan.pizzaday.model.network.services

import club.dalvevan.pizzaday.model.network.dtos.PrivateNotificationsCountObjectResponse
import club.dalvevan.pizzaday.model.network.dtos.PrivateNotificationsObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

interface APIPrivateNotificationsDataService {
    @GET("notifications/{id}")
    suspend fun getPrivateNotificationById(
        @Header("Authorization") token: String,
        @Path("id") id: String
    ): Response<PrivateNotificationsObject>

    @GET("notifications")
    suspend fun getPrivateNotifications(
        @Header("Authorization") token: String
    ): Response<ArrayList<PrivateNotificationsObject>>

    @GET("notifications/count")
    suspend fun getPrivateNotificationsCount(
        @Header("Authorization") token: String
    ): Response<PrivateNotificationsCountObjectResponse>

    /**
     * Sends the whole notification object as the body, for example after changing its mutable
     * isRead flag, and reads the updated object back.
     */
    @PUT("notifications/{id}")
    suspend fun putPrivateNotificationById(
        @Header("Authorization") token: String,
        @Path("id") id: String,
        @Body notification: PrivateNotificationsObject
    ): Response<PrivateNotificationsObject>

    /**
     * The delete reply is also decoded as a notification object rather than Unit.
     */
    @DELETE("notifications/{id}")
    suspend fun deletePrivateNotificationById(
        @Header("Authorization") token: String,
        @Path("id") id: String
    ): Response<PrivateNotificationsObject>
}
