/*
 * Gathers the view model bindings of six feature modules into one map keyed by view model class,
 * and exposes ViewModelFactory as the ViewModelProvider.Factory. A class keyed twice across the
 * included modules makes Dagger fail at compile time, so each view model belongs in exactly one of
 * them.
 */
package club.dalvevan.pizzaday.di.modules

import androidx.lifecycle.ViewModelProvider

import club.dalvevan.pizzaday.di.modules.viewmodels.AuthNewsViewModelModule
import club.dalvevan.pizzaday.di.modules.viewmodels.CheckoutViewModelModule
import club.dalvevan.pizzaday.di.modules.viewmodels.CoreViewModelModule
import club.dalvevan.pizzaday.di.modules.viewmodels.DeliveryViewModelModule
import club.dalvevan.pizzaday.di.modules.viewmodels.ProfileViewModelModule
import club.dalvevan.pizzaday.di.modules.viewmodels.RestaurantViewModelModule
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory

import dagger.Binds
import dagger.Module

@Module(
    includes = [
        CoreViewModelModule::class,
        AuthNewsViewModelModule::class,
        ProfileViewModelModule::class,
        RestaurantViewModelModule::class,
        DeliveryViewModelModule::class,
        CheckoutViewModelModule::class
    ]
)
abstract class ViewModelModule {

    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
