/*
 * Generates a dagger.android injector subcomponent for each checkout, delivery-destination,
 * payment and orders screen and for the search bottom sheet, so each can receive its @Inject
 * members when it attaches. DeliveryBuilderModule pulls this module in through its includes list,
 * so these injectors are installed wherever that module is. Adding a screen needs only another
 * annotated abstract method returning its type.
 */
package club.dalvevan.pizzaday.di.modules

import club.dalvevan.pizzaday.view.delivery.DeliveryFragment
import club.dalvevan.pizzaday.view.delivery.checkout.CheckoutFragment
import club.dalvevan.pizzaday.view.delivery.map.DeliveryDestinationFragment
import club.dalvevan.pizzaday.view.delivery.map.SearchBottomSheetDialog
import club.dalvevan.pizzaday.view.delivery.orders.OrderDetailsFragment
import club.dalvevan.pizzaday.view.delivery.orders.OrderHistoryFragment
import club.dalvevan.pizzaday.view.delivery.orders.OrdersFragment
import club.dalvevan.pizzaday.view.delivery.payment.PaymentFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class CheckoutBuilderModule {

    /**
     * The annotation lists no modules, so each generated subcomponent resolves its fragment's
     * dependencies only from its parent component.
     */
    @ContributesAndroidInjector
    internal abstract fun contributeCheckoutFragment(): CheckoutFragment

    @ContributesAndroidInjector
    internal abstract fun contributeDeliveryDestinationFragment(): DeliveryDestinationFragment

    @ContributesAndroidInjector
    internal abstract fun contributeSearchBottomSheetDialog(): SearchBottomSheetDialog

    @ContributesAndroidInjector
    internal abstract fun contributePaymentFragment(): PaymentFragment

    @ContributesAndroidInjector
    internal abstract fun contributeDeliveryFragment(): DeliveryFragment

    @ContributesAndroidInjector
    internal abstract fun contributeOrdersFragment(): OrdersFragment

    @ContributesAndroidInjector
    internal abstract fun contributeOrderHistoryFragment(): OrderHistoryFragment

    @ContributesAndroidInjector
    internal abstract fun contributeOrderDetailsFragment(): OrderDetailsFragment
}
