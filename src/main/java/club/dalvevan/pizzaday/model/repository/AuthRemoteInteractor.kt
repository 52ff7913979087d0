/*
 * Wraps the APIAuthService calls for sign-in, running each on Dispatchers.IO and turning the
 * Retrofit response into a DataSourceResponse. requestCode and checkCode send no token. logout
 * takes the stored token and passes it through tokenPattern before it becomes the Authorization
 * header.
 */
package club.dalvevan.pizzaday.model.repository

import club.dalvevan.pizzaday.model.network.dtos.AuthCodeObject
import club.dalvevan.pizzaday.model.network.dtos.AuthPhoneObject
import club.dalvevan.pizzaday.model.network.dtos.AuthPhoneResponseObject
import club.dalvevan.pizzaday.model.network.dtos.AuthTokenResponseObject
import club.dalvevan.pizzaday.model.network.services.APIAuthService
import club.dalvevan.pizzaday.usecases.library.base.util.tokenPattern
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthRemoteInteractor @Inject constructor(
    val service: APIAuthService
) {
    suspend fun requestCode(phone: String): DataSourceResponse<AuthPhoneResponseObject> =
        withContext(Dispatchers.IO) {
            DataSourceResponse<AuthPhoneResponseObject>().convertToDataSource(service.sendPhone(AuthPhoneObject(phone)))
        }

    /**
     * Sends phone and code together in one AuthCodeObject body. The reply holds the token and the
     * needFillData flag.
     */
    suspend fun checkCode(phone: String, code: String): DataSourceResponse<AuthTokenResponseObject> =
        withContext(Dispatchers.IO) {
            DataSourceResponse<AuthTokenResponseObject>().convertToDataSource(service.sendCode(AuthCodeObject(phone, code)))
        }

    suspend fun logout(token: String): DataSourceResponse<Unit> =
        withContext(Dispatchers.IO) {
            DataSourceResponse<Unit>().convertToDataSource(service.logout(token.tokenPattern()))
        }
}
