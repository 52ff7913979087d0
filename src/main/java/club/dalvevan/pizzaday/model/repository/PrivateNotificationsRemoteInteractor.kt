/*
 * Wraps the private notifications service with five operations: read one, list all, count, update
 * and delete. Each one switches to Dispatchers.IO, passes the caller's raw token through
 * tokenPattern, and converts the service result with a fresh DataSourceResponse. The methods keep
 * no state of their own beyond the injected service, so they can be called in any order.
 */
package club.dalvevan.pizzaday.model.repository

import club.dalvevan.pizzaday.model.network.dtos.PrivateNotificationsCountObjectResponse
import club.dalvevan.pizzaday.model.network.dtos.PrivateNotificationsObject
import club.dalvevan.pizzaday.model.network.services.APIPrivateNotificationsDataService
import club.dalvevan.pizzaday.usecases.library.base.util.tokenPattern
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrivateNotificationsRemoteInteractor @Inject constructor(
    var service: APIPrivateNotificationsDataService
) {

    /**
     * The id is forwarded as given, and the formatted token goes first in the service call.
     */
    suspend fun getPrivateNotificationById(
        token: String,
        id: String
    ): DataSourceResponse<PrivateNotificationsObject> {
        return withContext(Dispatchers.IO) {
            val response = DataSourceResponse<PrivateNotificationsObject>()
            return@withContext response.convertToDataSource(service.getPrivateNotificationById(tokenPattern(token), id))
        }
    }

    suspend fun getPrivateNotifications(
        token: String
    ): DataSourceResponse<ArrayList<PrivateNotificationsObject>> {
        return withContext(Dispatchers.IO) {
            val response = DataSourceResponse<ArrayList<PrivateNotificationsObject>>()
            return@withContext response.convertToDataSource(service.getPrivateNotifications(tokenPattern(token)))
        }
    }

    /**
     * The count arrives as a PrivateNotificationsCountObjectResponse object rather than a bare
     * number and is wrapped like the other results.
     */
    suspend fun getPrivateNotificationsCount(
        token: String
    ): DataSourceResponse<PrivateNotificationsCountObjectResponse> {
        return withContext(Dispatchers.IO) {
            val response = DataSourceResponse<PrivateNotificationsCountObjectResponse>()
            return@withContext response.convertToDataSource(service.getPrivateNotificationsCount(tokenPattern(token)))
        }
    }

    /**
     * No separate id parameter is taken: the path id comes from notification.id via toString, so
     * the path and the body always describe the same notification.
     */
    suspend fun updatePrivateNotificationById(
        token: String,
        notification: PrivateNotificationsObject
    ): DataSourceResponse<PrivateNotificationsObject> {
        return withContext(Dispatchers.IO) {
            val response = DataSourceResponse<PrivateNotificationsObject>()
            return@withContext response.convertToDataSource(
                service.putPrivateNotificationById(
                    tokenPattern(token),
                    notification.id.toString(),
                    notification
                )
            )
        }
    }

    /**
     * The result is typed as a PrivateNotificationsObject response, and whatever the delete call
     * returns is converted the same way as the other results.
     */
    suspend fun deletePrivateNotificationById(
        token: String,
        id: String
    ): DataSourceResponse<PrivateNotificationsObject> {
        return withContext(Dispatchers.IO) {
            val response = DataSourceResponse<PrivateNotificationsObject>()
            return@withContext response.convertToDataSource(service.deletePrivateNotificationById(tokenPattern(token), id))
        }
    }
}
