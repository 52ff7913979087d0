/*
 * Calls the user-data web service for callers that hold a raw token, and each method passes that
 * token through tokenPattern() before sending it. Most calls switch to the IO dispatcher and hand
 * the service result to a fresh DataSourceResponse's convertToDataSource, so callers receive that
 * wrapper rather than the raw result. The methods share no state beyond the injected service and
 * can be called in any order.
 */
package club.dalvevan.pizzaday.model.repository

import club.dalvevan.pizzaday.model.network.dtos.BalanceDataResponse
import club.dalvevan.pizzaday.model.network.dtos.ChangePushNotication
import club.dalvevan.pizzaday.model.network.dtos.UserDataObject
import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pizzaday.model.network.services.APIUserDataService
import club.dalvevan.pizzaday.usecases.library.base.util.tokenPattern
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceResponse

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UserDataRemoteInteractor @Inject constructor(
    var service: APIUserDataService
) {
    suspend fun putUserData(userDataObject: UserDataObject, token: String): DataSourceResponse<UserDataObjectResponse> =
        withContext(Dispatchers.IO) {
            val response = DataSourceResponse<UserDataObjectResponse>()
            // The withContext block's value, and so the method's result, is whatever
            // convertToDataSource returns.
            response.convertToDataSource(
                service.putUserData(userDataObject, token.tokenPattern()))
        }

    suspend fun putSendNotificaitons(chagePushNotication: ChangePushNotication, token: String):
            DataSourceResponse<UserDataObjectResponse> =
        withContext(Dispatchers.IO) {
            val response = DataSourceResponse<UserDataObjectResponse>()
            response.convertToDataSource(
                service.putSendNotifications(chagePushNotication, token.tokenPattern()))
        }

    suspend fun getUserBalance(token: String): DataSourceResponse<List<BalanceDataResponse>> =
        withContext(Dispatchers.IO) {
            val response = DataSourceResponse<List<BalanceDataResponse>>()
            response.convertToDataSource(
                service.getUserBalance(token.tokenPattern()))
        }

    /**
     * Unlike the other calls, this does not switch to Dispatchers.IO and discards the service
     * result, so callers get nothing to inspect.
     */
    suspend fun postBonusCardShowed(token: String) {
        service.bonusCardShowed(token.tokenPattern())
    }

    suspend fun postUserImage(
        image: File,
        token: String
    ): DataSourceResponse<UserDataObjectResponse> =
        withContext(Dispatchers.IO) {
            val response = DataSourceResponse<UserDataObjectResponse>()
            // The file is sent as a multipart part named "image" with its own file name, and its
            // body is read from the file with media type multipart/form-data.
            response.convertToDataSource(
                service.putUserImage(
                    token.tokenPattern(),
                    MultipartBody.Part.createFormData(
                        "image",
                        image.name,
                        image.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    )
                )
            )
        }

    suspend fun deleteUserImage(token: String): DataSourceResponse<UserDataObjectResponse> =
        withContext(Dispatchers.IO) {
            val response = DataSourceResponse<UserDataObjectResponse>()
            response.convertToDataSource(
                service.deleteUserImage(token.tokenPattern()))
        }
}
