/*
 * Order history, single order, order creation and repeat endpoints, each taking the Authorization
 * header first. getOrders uses the Order alias and getOrderById uses OrderDelivery, which are the
 * same type.
 */
package club.dalvevan.pizzaday.model.network.services

import club.dalvevan.pizzaday.model.network.dtos.Order
import club.dalvevan.pizzaday.model.network.dtos.RepeatOrderResponse
import club.dalvevan.pizzaday.models.OrderDelivery
import club.dalvevan.pizzaday.models.OrderRequest
import club.dalvevan.pizzaday.models.OrderResponseObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface APIOrdersService {
    @GET("orders")
    suspend fun getOrders(@Header("Authorization") token: String): Response<ArrayList<Order>>

    @GET("orders/{id}")
    suspend fun getOrderById(
        @Header("Authorization") token: String,
        @Path("id") id: Int
    ): Response<OrderDelivery>

    @POST("orders")
    suspend fun createOrder(
        @Header("Authorization") token: String,
        @Body order: OrderRequest
    ): Response<OrderResponseObject>

    /**
     * Posts to the repeat path of an existing order id with no body, and the reply carries only an
     * optional message.
     */
    @POST("orders/{id}/repeat")
    suspend fun repeatOrder(
        @Header("Authorization") token: String,
        @Path("id") id: Int
    ): Response<RepeatOrderResponse>
}
