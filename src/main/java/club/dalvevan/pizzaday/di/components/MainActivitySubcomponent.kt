/*
 * The activity-scoped child graph for MainActivity, created from the root component's factory. The
 * factory binds the activity both as a Context qualified activityContext and as a plain Activity,
 * so modules can ask for either. An unqualified Context still resolves to the application Context
 * from the parent. The listed modules add fragment and dialog injectors and activity-level
 * bindings, all of which can use the parent's singletons.
 */
package club.dalvevan.pizzaday.di.components

import android.app.Activity
import android.content.Context
import club.dalvevan.pizzaday.di.modules.BonusCardFragmentBuilderModule
import club.dalvevan.pizzaday.di.modules.DeliveryBuilderModule
import club.dalvevan.pizzaday.di.modules.ErrorHandlerModule
import club.dalvevan.pizzaday.di.modules.MainActivityModule
import club.dalvevan.pizzaday.di.modules.MainFragmentBuilderModule
import club.dalvevan.pizzaday.di.modules.MoneyBoxModule
import club.dalvevan.pizzaday.di.modules.NoInternetBuilderModule
import club.dalvevan.pizzaday.di.modules.ProfileFragmentBuilderModule
import club.dalvevan.pizzaday.di.modules.RestaurantBuilderModule
import club.dalvevan.pizzaday.di.modules.TechWorksBuilderModule
import club.dalvevan.pizzaday.di.scopes.ActivityScope
import club.dalvevan.pizzaday.view.activity.MainActivity
import dagger.BindsInstance
import dagger.Subcomponent
import dagger.android.AndroidInjector
import javax.inject.Named

@ActivityScope
@Subcomponent(modules = [MainFragmentBuilderModule::class, DeliveryBuilderModule::class,
    ProfileFragmentBuilderModule::class, DeliveryBuilderModule::class,
    BonusCardFragmentBuilderModule::class,
    MainActivityModule::class, RestaurantBuilderModule::class,
    ErrorHandlerModule::class,NoInternetBuilderModule::class,
    TechWorksBuilderModule::class,
    MoneyBoxModule::class
])
interface MainActivitySubcomponent: AndroidInjector<MainActivity> {

    @Subcomponent.Factory
    interface Factory{
        /**
         * Each create call yields a new graph, so objects scoped with ActivityScope are shared
         * only within that one instance and never across activities.
         */
        fun create(@BindsInstance @Named("activityContext") activityContext: Context,
                   @BindsInstance activity:Activity): MainActivitySubcomponent
    }
}
