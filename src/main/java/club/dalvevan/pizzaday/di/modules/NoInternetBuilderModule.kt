/*
 * Generates the dagger.android injector subcomponent that lets NoInternetFragment receive its
 * @Inject members.
 */
package club.dalvevan.pizzaday.di.modules

import club.dalvevan.pizzaday.view.nointernet.NoInternetFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class NoInternetBuilderModule {

    @ContributesAndroidInjector
    internal abstract fun contributeNoInternetFragment(): NoInternetFragment
}
