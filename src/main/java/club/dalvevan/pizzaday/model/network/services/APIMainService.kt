/*
 * Endpoints for paged news, a single news item and the city list, each carrying the Authorization
 * header.
 */
package club.dalvevan.pizzaday.model.network.services

import club.dalvevan.pizzaday.model.network.dtos.NewsContentObject
import club.dalvevan.pizzaday.model.network.dtos.NewsResponseObject
import club.dalvevan.pizzaday.models.City
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface APIMainService {
    /**
     * Page and page size go as query parameters. The reply's page and total_pages fields let a
     * caller tell when the last page has been reached.
     */
    @GET("news")
    suspend fun loadNews(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @Header("Authorization") token: String
    ): Response<NewsResponseObject>

    @GET("news/{id}")
    suspend fun loadNewsById(
        @Path("id") id: Int,
        @Header("Authorization") token: String
    ): Response<NewsContentObject>

    @GET("cities")
    suspend fun getCities(@Header("Authorization") token: String): Response<ArrayList<City>>
}
