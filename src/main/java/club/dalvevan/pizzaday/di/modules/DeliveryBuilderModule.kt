/*
 * Generates dagger.android injector subcomponents for the delivery map, catalog loader, catalog,
 * basket and product dialog screens. Its includes list also installs every injector from
 * CheckoutBuilderModule, so a component listing only this module can inject both the browsing and
 * the checkout screens.
 */
package club.dalvevan.pizzaday.di.modules

import club.dalvevan.pizzaday.delivery.view.map.DeliveryMapFragment
import club.dalvevan.pizzaday.view.delivery.basket.BasketFragment
import club.dalvevan.pizzaday.view.delivery.card.ProductBottomDialog
import club.dalvevan.pizzaday.view.delivery.catalog.CatalogFragment
import club.dalvevan.pizzaday.view.delivery.catalog.CatalogLoaderFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module(includes = [CheckoutBuilderModule::class])
abstract class DeliveryBuilderModule {

    @ContributesAndroidInjector
    abstract fun contributeDeliveryMapFragment(): DeliveryMapFragment

    @ContributesAndroidInjector
    abstract fun contributeCatalogLoaderFragment(): CatalogLoaderFragment

    @ContributesAndroidInjector
    abstract fun contributeCatalogFragment(): CatalogFragment

    @ContributesAndroidInjector
    abstract fun contributeBasketFragment(): BasketFragment

    @ContributesAndroidInjector
    abstract fun contributeProductBottomDialog(): ProductBottomDialog
}
