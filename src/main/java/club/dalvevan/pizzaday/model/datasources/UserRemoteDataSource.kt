/*
 * Fetches the user's data from the API on Dispatchers.IO. The token is read from
 * LoginSharedPrefHelper on every call and passed through tokenPattern before sending, so a token
 * saved after login is used by the next request. The response is wrapped by
 * DataSourceResponse.convertToDataSource.
 */
package club.dalvevan.pizzaday.model.datasources

import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pizzaday.model.network.services.APIUserDataService
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.usecases.library.base.util.tokenPattern
import club.dalvevan.pizzaday.usecases.library.repository.database.DataSource
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserRemoteDataSource(
    private val userServiceAPI: APIUserDataService,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) : DataSource<UserDataObjectResponse> {

    suspend fun getUserData(): DataSourceResponse<UserDataObjectResponse> = withContext(Dispatchers.IO) {
        DataSourceResponse<UserDataObjectResponse>()
            .convertToDataSource(userServiceAPI.getUserData(tokenPattern(loginSharedPrefHelper.token)))
    }
}
