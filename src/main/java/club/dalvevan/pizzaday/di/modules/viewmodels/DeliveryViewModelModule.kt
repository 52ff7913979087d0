/*
 * Adds the delivery, catalog, delivery map, establishment location and product view models to the
 * view model map that ViewModelModule collects. Each entry's value comes from the view model's own
 * binding, and its key is the class a lookup in the map must use.
 */
package club.dalvevan.pizzaday.di.modules.viewmodels

import androidx.lifecycle.ViewModel
import club.dalvevan.pizzaday.delivery.viewmodel.ProductViewModel
import club.dalvevan.pizzaday.di.ViewModelKey
import club.dalvevan.pizzaday.viewmodel.CatalogViewModel
import club.dalvevan.pizzaday.viewmodel.DeliveryMapViewModel
import club.dalvevan.pizzaday.viewmodel.DeliveryViewModel
import club.dalvevan.pizzaday.viewmodel.EstablishmentLocationViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class DeliveryViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(DeliveryViewModel::class)
    abstract fun bindDeliveryViewModel(vm: DeliveryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CatalogViewModel::class)
    abstract fun bindCatalogViewModel(vm: CatalogViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DeliveryMapViewModel::class)
    abstract fun bindDeliveryMapViewModel(vm: DeliveryMapViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EstablishmentLocationViewModel::class)
    abstract fun bindEstablishmentLocationViewModel(vm: EstablishmentLocationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProductViewModel::class)
    abstract fun bindProductViewModel(vm: ProductViewModel): ViewModel
}
