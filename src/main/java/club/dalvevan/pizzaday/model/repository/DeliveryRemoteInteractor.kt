/*
 * Remote calls for delivery, combining the catalog and recommendation endpoints of
 * APIDeliveryService with order creation, lookup and repeat from APIOrdersService. Every method
 * takes the stored token, applies tokenPattern, runs the request on Dispatchers.IO and returns the
 * response converted by DataSourceResponse, so callers get no Retrofit types.
 */
package club.dalvevan.pizzaday.model.repository

import club.dalvevan.pizzaday.model.network.dtos.RepeatOrderResponse
import club.dalvevan.pizzaday.model.network.services.APIDeliveryService
import club.dalvevan.pizzaday.model.network.services.APIOrdersService
import club.dalvevan.pizzaday.models.DeliveryRule
import club.dalvevan.pizzaday.models.OrderDelivery
import club.dalvevan.pizzaday.models.OrderRequest
import club.dalvevan.pizzaday.models.OrderResponseObject
import club.dalvevan.pizzaday.models.ProductData
import club.dalvevan.pizzaday.models.ProductsCategory
import club.dalvevan.pizzaday.usecases.library.base.util.tokenPattern
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeliveryRemoteInteractor @Inject constructor(
    val service: APIDeliveryService,
    val ordersService: APIOrdersService
) {
    /**
     * establishmentId fills the path segment, so each establishment has its own catalog request.
     */
    suspend fun getCatalog(token: String, establishmentId: Int): DataSourceResponse<ArrayList<ProductsCategory>> =
        withContext(Dispatchers.IO) {
            DataSourceResponse<ArrayList<ProductsCategory>>()
                .convertToDataSource(service.getCatalog(token.tokenPattern(), establishmentId))
        }

    suspend fun getDeliveryRules(token: String, establishmentId: Int): DataSourceResponse<ArrayList<DeliveryRule>> =
        withContext(Dispatchers.IO) {
            DataSourceResponse<ArrayList<DeliveryRule>>()
                .convertToDataSource(service.getDeliveryRules(token.tokenPattern(), establishmentId))
        }

    /**
     * The ids are joined with commas into one query value: ids 12, 5 and 40 send products=12,5,40,
     * and an empty list sends an empty value.
     */
    suspend fun getRecommendedProducts(
        token: String,
        establishmentId: Int,
        productIds: List<Int>
    ): DataSourceResponse<ArrayList<ProductData>> =
        withContext(Dispatchers.IO) {
            DataSourceResponse<ArrayList<ProductData>>().convertToDataSource(
                service.getRecommendedProducts(token.tokenPattern(), establishmentId, productIds.joinToString(","))
            )
        }

    /**
     * Posts the OrderRequest body through ordersService. The result type is OrderResponseObject,
     * distinct from the OrderDelivery that getOrderById reads back.
     */
    suspend fun createOrder(token: String, order: OrderRequest): DataSourceResponse<OrderResponseObject> =
        withContext(Dispatchers.IO) {
            DataSourceResponse<OrderResponseObject>().convertToDataSource(ordersService.createOrder(token.tokenPattern(), order))
        }

    suspend fun getOrderById(token: String, id: Int): DataSourceResponse<OrderDelivery> =
        withContext(Dispatchers.IO) {
            DataSourceResponse<OrderDelivery>().convertToDataSource(ordersService.getOrderById(token.tokenPattern(), id))
        }

    /**
     * Repeats an existing order by id with no body, and only an optional message comes back.
     */
    suspend fun repeatOrder(token: String, id: Int): DataSourceResponse<RepeatOrderResponse> =
        withContext(Dispatchers.IO) {
            DataSourceResponse<RepeatOrderResponse>().convertToDataSource(ordersService.repeatOrder(token.tokenPattern(), id))
        }
}
