/*
 * Adds OrdersViewModel and SearchBottomSheetViewModel to the view model map, and includes
 * PlacesModule so a PlacesClient binding exists in any component installing this module.
 */
package club.dalvevan.pizzaday.di.modules.viewmodels

import androidx.lifecycle.ViewModel
import club.dalvevan.pizzaday.delivery.viewmodel.OrdersViewModel
import club.dalvevan.pizzaday.di.ViewModelKey
import club.dalvevan.pizzaday.di.modules.PlacesModule
import club.dalvevan.pizzaday.viewmodel.SearchBottomSheetViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module(includes = [PlacesModule::class])
abstract class CheckoutViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(OrdersViewModel::class)
    abstract fun bindOrdersViewModel(viewModel: OrdersViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SearchBottomSheetViewModel::class)
    abstract fun bindSearchBottomSheetViewModel(viewModel: SearchBottomSheetViewModel): ViewModel
}
