/*
 * App-wide providers on the root component, which also pull in the ViewModel and data modules. The
 * unqualified Context parameters resolve to the application Context bound by the root builder, and
 * GeneralConfig must be bound somewhere in that graph.
 */
package club.dalvevan.pizzaday.di.modules

import android.content.Context
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.config.GeneralIcons
import club.dalvevan.pizzaday.config.navigation.BottomNavConfigHelper
import club.dalvevan.pizzaday.config.pojos.general.GeneralConfig
import club.dalvevan.pizzaday.usecases.library.customviews.scanner.ScannerViewHelper
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module(includes = [ViewModelModule::class,DataModule::class])
class AppModule {

    @Singleton
    @Provides
    fun contributeBottomNavConfigHelper(generalConfig: GeneralConfig,
                                        appContext:Context): BottomNavConfigHelper= BottomNavConfigHelper(generalConfig,appContext)

    @Singleton
    @Provides
    fun contributeScannerViewHelper(): ScannerViewHelper = ScannerViewHelper()

    /**
     * Like the other providers here, this one is Singleton, so Dagger builds it on first request
     * and reuses it for the component's lifetime.
     */
    @Singleton
    @Provides
    fun contributeGeneralIcons(appContext: Context) = GeneralIcons(R.color.background,appContext)
}
