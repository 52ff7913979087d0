/*
 * Retrofit suspend declarations for the establishment endpoints. Each call sends an Authorization
 * header and returns a Response, so the status has to be checked by the caller. The POST calls
 * return Response<Unit> because only the outcome matters, not the body.
 */
package club.dalvevan.pizzaday.network.api_services

import club.dalvevan.pizzaday.models.AskBillObjectWrapper
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.models.FeedBackObject
import club.dalvevan.pizzaday.models.FeedBackPushObject
import club.dalvevan.pizzaday.models.PickEstablishment
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface APIRestraurantService {
    @GET("establishments")
    suspend fun getRestaurants(@Header("Authorization") token: String): Response<ArrayList<EstablishmentDeliveryObject>>

    /**
     * This overload adds a city_id query parameter. The overload above fetches the same path with
     * no filter.
     */
    @GET("establishments")
    suspend fun getRestaurants(
        @Header("Authorization") token: String,
        @Query("city_id") cityId: String
    ): Response<ArrayList<EstablishmentDeliveryObject>>

    /**
     * The id fills the {id} segment of the path.
     */
    @GET("establishments/{id}")
    suspend fun getRestaurantById(
        @Header("Authorization") token: String,
        @Path("id") id: Int
    ): Response<EstablishmentDeliveryObject>

    @POST("establishments/feedback")
    suspend fun postFeedBack(
        @Header("Authorization") token: String,
        @Body feedBackObject: FeedBackObject
    ): Response<Unit>

    @POST("feedback/push")
    suspend fun postPushFeedBack(
        @Header("Authorization") token: String,
        @Body feedBackPushObject: FeedBackPushObject
    ): Response<Unit>

    /**
     * The establishment id is a String here but an Int in getRestaurantById; both fill an {id}
     * path segment.
     */
    @POST("establishments/{id}/waiter")
    suspend fun postWaiter(
        @Header("Authorization") token: String,
        @Path("id") restId: String,
        @Body askBillObjectWrapper: AskBillObjectWrapper
    ): Response<Unit>

    /**
     * Sends a PickEstablishment body carrying establishment_id.
     */
    @POST("establishments/pickup")
    suspend fun setPickupRestaurant(
        @Header("Authorization") token: String,
        @Body pickEstablishment: PickEstablishment
    ): Response<Unit>
}
