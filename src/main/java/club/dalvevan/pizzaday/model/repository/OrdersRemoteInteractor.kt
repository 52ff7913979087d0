/*
 * Fetches the signed-in user's orders on Dispatchers.IO and returns them wrapped in a
 * DataSourceResponse.
 */
package club.dalvevan.pizzaday.model.repository

import club.dalvevan.pizzaday.model.network.dtos.Order
import club.dalvevan.pizzaday.model.network.services.APIOrdersService
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.usecases.library.base.util.tokenPattern
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OrdersRemoteInteractor @Inject constructor(
    val service: APIOrdersService,
    val loginSharedPrefHelper: LoginSharedPrefHelper
) {
    /**
     * There is no token parameter: the token is read from loginSharedPrefHelper each time this
     * runs, so whatever token is stored at that moment is the one sent.
     */
    suspend fun getOrders(): DataSourceResponse<ArrayList<Order>> {
        return withContext(Dispatchers.IO) {
            val response = DataSourceResponse<ArrayList<Order>>()
            return@withContext response.convertToDataSource(service.getOrders(tokenPattern(loginSharedPrefHelper.token)))
        }
    }
}
