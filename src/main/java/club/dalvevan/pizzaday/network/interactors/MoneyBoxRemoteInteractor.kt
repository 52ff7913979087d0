/*
 * Loads moneybox data from the remote API. Each suspend function switches to Dispatchers.IO,
 * passes the caller's token through tokenPattern, calls one APIMoneyBoxService endpoint and
 * returns what convertToDataSource builds from that reply. The injected service is the only shared
 * state.
 */
package club.dalvevan.pizzaday.network.interactors

import club.dalvevan.pizzaday.models.MoneyboxInfoObject
import club.dalvevan.pizzaday.models.MoneyboxSavingsResponse
import club.dalvevan.pizzaday.network.api_services.APIMoneyBoxService
import club.dalvevan.pizzaday.usecases.library.base.util.tokenPattern
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceResponse

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MoneyBoxRemoteInteractor @Inject constructor (var service: APIMoneyBoxService){

    /**
     * The service call runs inside withContext, so callers may start this from the main dispatcher
     * without blocking it.
     */
    suspend fun getMoneyBoxList(token:String):DataSourceResponse<ArrayList<MoneyboxSavingsResponse>> =
        withContext(Dispatchers.IO){
            val response = DataSourceResponse<ArrayList<MoneyboxSavingsResponse>>()
            val authToken = token.tokenPattern()
            response.convertToDataSource(service.getSavingsList(authToken))
        }

    suspend fun getMoneyBoxInfoList(token:String):DataSourceResponse<ArrayList<MoneyboxInfoObject>> =
        withContext(Dispatchers.IO){
            val response = DataSourceResponse<ArrayList<MoneyboxInfoObject>>()
            val authToken = token.tokenPattern()
            // Same steps as the savings list, against the savings-information endpoint.
            response.convertToDataSource(service.getSavingsInformation(authToken))
        }

}
