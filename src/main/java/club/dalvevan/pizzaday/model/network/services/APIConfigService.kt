/*
 * Two endpoints without an Authorization header, the tech-works flag and the app config, both
 * wrapped by ConfigRemoteInteractor.
 */
package club.dalvevan.pizzaday.model.network.services

import club.dalvevan.pizzaday.model.network.dtos.TechWorksObject
import club.dalvevan.pizzaday.models.AppConfigObject
import retrofit2.Response
import retrofit2.http.GET

interface APIConfigService {
    @GET("tech-works")
    suspend fun getTechWorks(): Response<TechWorksObject>

    @GET("config")
    suspend fun getConfig(): Response<AppConfigObject>
}
