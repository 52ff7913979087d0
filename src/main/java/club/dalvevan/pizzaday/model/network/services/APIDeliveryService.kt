/*
 * Per-establishment catalog, delivery rules and recommendations. The establishment id fills the
 * path segment of each URL, and the token goes in the Authorization header.
 */
package club.dalvevan.pizzaday.model.network.services

import club.dalvevan.pizzaday.models.DeliveryRule
import club.dalvevan.pizzaday.models.ProductData
import club.dalvevan.pizzaday.models.ProductsCategory
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface APIDeliveryService {
    @GET("establishments/{id}/catalog")
    suspend fun getCatalog(
        @Header("Authorization") token: String,
        @Path("id") establishmentId: Int
    ): Response<ArrayList<ProductsCategory>>

    @GET("establishments/{id}/delivery-rules")
    suspend fun getDeliveryRules(
        @Header("Authorization") token: String,
        @Path("id") establishmentId: Int
    ): Response<ArrayList<DeliveryRule>>

    /**
     * productIds is sent as one query string, which DeliveryRemoteInteractor builds by joining ids
     * with commas: [3, 7] becomes products=3,7.
     */
    @GET("establishments/{id}/recommended")
    suspend fun getRecommendedProducts(
        @Header("Authorization") token: String,
        @Path("id") establishmentId: Int,
        @Query("products") productIds: String
    ): Response<ArrayList<ProductData>>
}
