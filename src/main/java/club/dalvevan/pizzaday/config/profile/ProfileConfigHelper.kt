/*
 * Builds the profile field list and city name from the config's general section and caches that
 * section. Each result is both returned and published through profileConfig. As a singleton, the
 * cache and the LiveData are shared wherever the helper is injected.
 */
package club.dalvevan.pizzaday.config.profile

import android.content.Context

import androidx.annotation.RawRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import club.dalvevan.pizzaday.config.ConfigHelper
import club.dalvevan.pizzaday.config.pojos.general.GeneralConfig
import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pizzaday.models.City

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProfileConfigHelper @Inject constructor(private val configHelper: ConfigHelper) {

    private val _profileConfig = MutableLiveData<ProfileConfig>()
    val profileConfig: LiveData<ProfileConfig> = _profileConfig

    private var parsedConfig: GeneralConfig? = null

    fun createConfigFromFile(
        activity: Context,
        user: UserDataObjectResponse,
        cities: List<City>,
        forceReload: Boolean,
        @RawRes res: Int
    ): ProfileConfig {
        // After the first parse, later calls reuse the cached section and ignore res unless
        // forceReload is true.
        val config = parsedConfig.takeUnless { forceReload }
            ?: configHelper.getConfig(activity, res).generalConfig.also { parsedConfig = it }
        val result = ProfileConfig(
            fields = config.pages.profileFields.filterNotNull(),
            cityName = cities.firstOrNull { it.id.toString() == user.cityId }?.name
        )
        // This uses setValue, so the call must run on the main thread.
        _profileConfig.value = result
        return result
    }
}
