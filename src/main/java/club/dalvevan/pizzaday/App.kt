/*
 * Builds the Dagger object graph when the process starts, injects the application from it, and
 * keeps the graph and the icon settings in companion properties for static access. The application
 * also acts as the root injector, handing its activity and support-fragment dispatchers to whoever
 * asks. The base URL given to the graph comes from a system property when that property is set and
 * not blank; otherwise it comes from a string resource.
 */
package club.dalvevan.pizzaday

import android.app.Activity
import android.app.Application

import androidx.fragment.app.Fragment

import club.dalvevan.pizzaday.config.CountrySettings
import club.dalvevan.pizzaday.config.GeneralIcons
import club.dalvevan.pizzaday.config.UIConfigHelper
import club.dalvevan.pizzaday.config.icon_change.IconChangeHelper
import club.dalvevan.pizzaday.di.components.AppComponent
import club.dalvevan.pizzaday.di.components.DaggerAppComponent

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

class App : Application(), HasActivityInjector, HasSupportFragmentInjector {

    @Inject
    lateinit var iconChangeHelper: IconChangeHelper

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Activity>

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var generalIconsApp: GeneralIcons

    @Inject
    lateinit var uiConfigHelper: UIConfigHelper

    @Inject
    lateinit var countrySettings: CountrySettings

    companion object {
        /**
         * Assigned in onCreate; reading it any earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appComponent: AppComponent
        lateinit var generalIcons: GeneralIcons

        const val BASE_URL_PROPERTY = "pizzaday.baseUrl"
    }

    override fun onCreate() {
        super.onCreate()
        val baseUrl = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }
            ?: getString(R.string.base_url)
        appComponent = DaggerAppComponent.builder()
            .context(this)
            .url(baseUrl)
            .build()
        // Must run after appComponent is built and before the next two lines, which read lateinit
        // fields that only this call fills in.
        appComponent.inject(this)
        generalIcons = generalIconsApp
        iconChangeHelper.init()
    }

    override fun activityInjector(): AndroidInjector<Activity> = dispatchingAndroidInjector

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector
}
