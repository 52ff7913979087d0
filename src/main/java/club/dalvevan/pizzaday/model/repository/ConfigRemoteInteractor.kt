/*
 * Fetches app-wide settings: the tech-works flag and the config from APIConfigService without a
 * token, and the city list from APIMainService with one. Each call switches to Dispatchers.IO and
 * wraps the Retrofit response in a DataSourceResponse.
 */
package club.dalvevan.pizzaday.model.repository

import club.dalvevan.pizzaday.model.network.dtos.TechWorksObject
import club.dalvevan.pizzaday.model.network.services.APIConfigService
import club.dalvevan.pizzaday.model.network.services.APIMainService
import club.dalvevan.pizzaday.models.AppConfigObject
import club.dalvevan.pizzaday.models.City
import club.dalvevan.pizzaday.usecases.library.base.util.tokenPattern
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfigRemoteInteractor @Inject constructor(
    val service: APIConfigService,
    val mainService: APIMainService
) {
    suspend fun getTechWorks(): DataSourceResponse<TechWorksObject> =
        withContext(Dispatchers.IO) {
            DataSourceResponse<TechWorksObject>().convertToDataSource(service.getTechWorks())
        }

    suspend fun getConfig(): DataSourceResponse<AppConfigObject> =
        withContext(Dispatchers.IO) {
            DataSourceResponse<AppConfigObject>().convertToDataSource(service.getConfig())
        }

    /**
     * Takes the token as stored and applies tokenPattern itself before the request, as the other
     * interactors do.
     */
    suspend fun getCities(token: String): DataSourceResponse<ArrayList<City>> =
        withContext(Dispatchers.IO) {
            DataSourceResponse<ArrayList<City>>().convertToDataSource(mainService.getCities(token.tokenPattern()))
        }
}
