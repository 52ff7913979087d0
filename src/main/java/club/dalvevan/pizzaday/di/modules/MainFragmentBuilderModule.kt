/*
 * Generates dagger.android injector subcomponents for the main, news list, news details and
 * delivery-rating fragments, letting each take its @Inject members from the parent component when
 * it attaches; a new screen here needs only another annotated abstract method.
 */
package club.dalvevan.pizzaday.di.modules

import club.dalvevan.pizzaday.view.delivery.RateDeliveryFragment
import club.dalvevan.pizzaday.view.main.MainFragment
import club.dalvevan.pizzaday.view.main.NewsDetailsFragment
import club.dalvevan.pizzaday.view.main.NewsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class MainFragmentBuilderModule {

    @ContributesAndroidInjector
    internal abstract fun contributeMainFragment(): MainFragment

    @ContributesAndroidInjector
    internal abstract fun contributeNewsFragment(): NewsFragment

    @ContributesAndroidInjector
    internal abstract fun contributeNewsDetailsFragment(): NewsDetailsFragment

    @ContributesAndroidInjector
    internal abstract fun contributeRateDeliveryFragment(): RateDeliveryFragment
}
