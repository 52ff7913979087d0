/*
 * Fetches a page of news items or a single news item from the remote news service. Each call runs
 * on Dispatchers.IO, passes the caller's raw token through tokenPattern, and wraps the service
 * result in a new DataSourceResponse through convertToDataSource.
 */
package club.dalvevan.pizzaday.model.repository

import club.dalvevan.pizzaday.model.network.dtos.NewsContentObject
import club.dalvevan.pizzaday.model.network.dtos.NewsResponseObject
import club.dalvevan.pizzaday.model.network.services.APIMainService
import club.dalvevan.pizzaday.usecases.library.base.util.tokenPattern
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainRemoteInteractor @Inject constructor(
    var service: APIMainService
) {

    /**
     * With the defaults, loadNews(token = t) asks for page 1 with 10 items; the service takes
     * pageSize before the formatted token, in a different order from this signature.
     */
    suspend fun loadNews(page: Int = 1, token: String, pageSize: Int = 10): DataSourceResponse<NewsResponseObject> {
        return withContext(Dispatchers.IO) {
            val response = DataSourceResponse<NewsResponseObject>()
            return@withContext response.convertToDataSource(service.loadNews(page, pageSize, tokenPattern(token)))
        }
    }

    suspend fun loadNewsById(id: Int, token: String): DataSourceResponse<NewsContentObject> {
        return withContext(Dispatchers.IO) {
            val response = DataSourceResponse<NewsContentObject>()
            return@withContext response.convertToDataSource(service.loadNewsById(id, tokenPattern(token)))
        }
    }
}
