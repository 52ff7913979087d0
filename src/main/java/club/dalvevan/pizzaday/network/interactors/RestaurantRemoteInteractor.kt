/*
 * Wraps the restaurant-related remote service calls as suspend functions. Each method passes the
 * raw token through tokenPattern, runs the service call on Dispatchers.IO, and hands its result to
 * convertToDataSource on a new DataSourceResponse. The value convertToDataSource returns becomes
 * the method's result. The injected service is the only state kept, so the methods may be called
 * in any order.
 */
package club.dalvevan.pizzaday.network.interactors

import club.dalvevan.pizzaday.models.AskBillObjectWrapper
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.models.FeedBackObject
import club.dalvevan.pizzaday.models.FeedBackPushObject
import club.dalvevan.pizzaday.models.PickEstablishment
import club.dalvevan.pizzaday.network.api_services.APIRestraurantService
import club.dalvevan.pizzaday.usecases.library.base.util.tokenPattern
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class RestaurantRemoteInteractor @Inject constructor(
    val service: APIRestraurantService
) {
    /**
     * The last expression of the withContext lambda, the convertToDataSource result, is what the
     * function returns. Its type must therefore match the declared DataSourceResponse type.
     */
    suspend fun getRestaurants(token: String): DataSourceResponse<ArrayList<EstablishmentDeliveryObject>> = withContext(Dispatchers.IO) {
        val response = DataSourceResponse<ArrayList<EstablishmentDeliveryObject>>()
        response.convertToDataSource(service.getRestaurants(token.tokenPattern()))
    }

    /**
     * This calls the same service method name as getRestaurants, with cityId as an extra argument,
     * so the city filter relies on that overload.
     */
    suspend fun getRestaurantsByCityId(token: String,cityId:String): DataSourceResponse<ArrayList<EstablishmentDeliveryObject>> = withContext(Dispatchers.IO) {
        val response = DataSourceResponse<ArrayList<EstablishmentDeliveryObject>>()
        response.convertToDataSource(service.getRestaurants(token.tokenPattern(),cityId))
    }

    /**
     * The id is an Int here, while postWaiter takes its restaurant id as a String.
     */
    suspend fun getRestaurantById(token: String,id:Int): DataSourceResponse<EstablishmentDeliveryObject> = withContext(Dispatchers.IO) {
        val response = DataSourceResponse<EstablishmentDeliveryObject>()
        response.convertToDataSource(service.getRestaurantById(token.tokenPattern(),id))
    }

    /**
     * The Unit type parameter means only the outcome of the call is expected back, not a body.
     */
    suspend fun postFeedback(token: String,feedBackObject: FeedBackObject): DataSourceResponse<Unit> = withContext(Dispatchers.IO) {
        val response = DataSourceResponse<Unit>()
        response.convertToDataSource(service.postFeedBack(token.tokenPattern(),feedBackObject))
    }

    suspend fun postPushFeedback(token: String,feedBackPushObject: FeedBackPushObject): DataSourceResponse<Unit> = withContext(Dispatchers.IO) {
        val response = DataSourceResponse<Unit>()
        response.convertToDataSource(service.postPushFeedBack(token.tokenPattern(),feedBackPushObject))
    }

    /**
     * The restaurant id goes to the service as its own argument, separate from the
     * AskBillObjectWrapper body.
     */
    suspend fun postWaiter(token: String, restId: String,askBillObject: AskBillObjectWrapper): DataSourceResponse<Unit> = withContext(Dispatchers.IO) {
        val response = DataSourceResponse<Unit>()
        response.convertToDataSource(service.postWaiter(token.tokenPattern(),restId,askBillObject))
    }

    /**
     * This delegates to the service method setPickupRestaurant, whose name differs from this
     * wrapper's.
     */
    suspend fun pickRestaurant(token: String, pickEstablishment: PickEstablishment): DataSourceResponse<Unit> = withContext(Dispatchers.IO) {
        val response = DataSourceResponse<Unit>()
        response.convertToDataSource(service.setPickupRestaurant(token.tokenPattern(),pickEstablishment))
    }


}
