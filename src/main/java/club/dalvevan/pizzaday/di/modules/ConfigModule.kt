/*
 * Provides the app configuration. One ConfigHelper reads the raw application_config resource once
 * into a singleton ApplicationConfig, and the general and country sections are handed out from
 * that one object. The component must bind a Context for both the config and UIConfigHelper.
 */
package club.dalvevan.pizzaday.di.modules

import android.content.Context

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.config.ConfigHelper
import club.dalvevan.pizzaday.config.CountrySettings
import club.dalvevan.pizzaday.config.UIConfigHelper
import club.dalvevan.pizzaday.config.pojos.ApplicationConfig
import club.dalvevan.pizzaday.config.pojos.general.GeneralConfig

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ConfigModule {

    @Singleton
    @Provides
    fun provideConfigHelper(): ConfigHelper = ConfigHelper()

    @Singleton
    @Provides
    fun provideApplicationConfig(configHelper: ConfigHelper, appContext: Context): ApplicationConfig =
        configHelper.getConfig(appContext, R.raw.application_config)

    /**
     * Unscoped, but it only reads a field of the singleton ApplicationConfig.
     */
    @Provides
    fun provideGeneralConfig(config: ApplicationConfig): GeneralConfig = config.generalConfig

    @Provides
    fun provideCountrySettings(config: ApplicationConfig): CountrySettings = config.countrySettings

    @Singleton
    @Provides
    fun provideUIConfigHelper(appContext: Context): UIConfigHelper = UIConfigHelper(appContext)
}
