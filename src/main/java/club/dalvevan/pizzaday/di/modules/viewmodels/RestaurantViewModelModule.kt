/*
 * Adds RestaurantsViewModel and RestaurantDetailsViewModel to the view model map, each keyed by
 * its own class so a lookup by that class yields an instance from the view model's own binding.
 */
package club.dalvevan.pizzaday.di.modules.viewmodels

import androidx.lifecycle.ViewModel
import club.dalvevan.pizzaday.di.ViewModelKey
import club.dalvevan.pizzaday.viewmodel.restaurants.RestaurantDetailsViewModel
import club.dalvevan.pizzaday.viewmodel.restaurants.RestaurantsViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class RestaurantViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(RestaurantsViewModel::class)
    abstract fun bindRestaurantsViewModel(viewModel: RestaurantsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RestaurantDetailsViewModel::class)
    abstract fun bindRestaurantDetailsViewModel(viewModel: RestaurantDetailsViewModel): ViewModel
}
