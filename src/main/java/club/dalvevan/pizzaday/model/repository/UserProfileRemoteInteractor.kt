/*
 * Reads the profile and the bonus card info through APIUserDataService. Both methods take the
 * stored token, pass it through tokenPattern, run on Dispatchers.IO and return a
 * DataSourceResponse built from the Retrofit response. The profile reply is the same
 * UserDataObjectResponse type that Room stores as an entity.
 */
package club.dalvevan.pizzaday.model.repository

import club.dalvevan.pizzaday.model.network.dtos.BonusCardInfoObject
import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pizzaday.model.network.services.APIUserDataService
import club.dalvevan.pizzaday.usecases.library.base.util.tokenPattern
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserProfileRemoteInteractor @Inject constructor(
    val service: APIUserDataService
) {
    suspend fun getUserData(token: String): DataSourceResponse<UserDataObjectResponse> =
        withContext(Dispatchers.IO) {
            DataSourceResponse<UserDataObjectResponse>().convertToDataSource(service.getUserData(token.tokenPattern()))
        }

    suspend fun getBonusCardInfo(token: String): DataSourceResponse<BonusCardInfoObject> =
        withContext(Dispatchers.IO) {
            DataSourceResponse<BonusCardInfoObject>().convertToDataSource(service.getBonusCardInfo(token.tokenPattern()))
        }
}
