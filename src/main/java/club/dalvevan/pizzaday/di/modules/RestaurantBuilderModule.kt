/*
 * Generates dagger.android injector subcomponents for the establishment list, establishment change
 * and establishment details fragments and for the city bottom sheet dialog, so each receives its
 * @Inject members when attached. Anything they inject must be bound in the component installing
 * this module.
 */
package club.dalvevan.pizzaday.di.modules

import club.dalvevan.pizzaday.view.establishment.CityBottomSheetDialog
import club.dalvevan.pizzaday.view.establishment.EstablishmentDetailsFragment
import club.dalvevan.pizzaday.view.establishment.EstablishmentsFragment
import club.dalvevan.pizzaday.view.establishment.changeEstablishment.ChangeEstablishmentFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class RestaurantBuilderModule {
    @ContributesAndroidInjector
    internal abstract fun contributeEstablishmentsFragment(): EstablishmentsFragment

    @ContributesAndroidInjector
    internal abstract fun contributeChangeEstablishmentFragment(): ChangeEstablishmentFragment

    @ContributesAndroidInjector
    internal abstract fun contributeEstablishmentDetailsFragment(): EstablishmentDetailsFragment

    @ContributesAndroidInjector
    internal abstract fun contributeCityBottomSheetDialog(): CityBottomSheetDialog
}
