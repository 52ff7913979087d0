/*
 * Retrofit declarations for listing, adding and deleting saved addresses. Each call takes the
 * Authorization header value as its first argument and returns the raw Response, so callers can
 * check the status before reading the body.
 */
package club.dalvevan.pizzaday.model.network.services

import club.dalvevan.pizzaday.models.AddressObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface APIAddressesService {
    @GET("addresses")
    suspend fun getAddresses(@Header("Authorization") token: String): Response<List<AddressObject>>

    @POST("addresses")
    suspend fun addAddress(
        @Header("Authorization") token: String,
        @Body address: AddressObject
    ): Response<AddressObject>

    /**
     * The numeric id fills the path segment, and the reply body is read as Unit.
     */
    @DELETE("addresses/{id}")
    suspend fun deleteAddress(
        @Header("Authorization") token: String,
        @Path("id") id: Int
    ): Response<Unit>
}
