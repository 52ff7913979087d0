/*
 * The activity-scoped child graph for LoginActivity. Its factory binds the activity twice, as a
 * Context named activityContext and as an Activity, on top of the inherited app bindings, and it
 * adds the auth fragment injectors and error handling.
 */
package club.dalvevan.pizzaday.di.components

import android.app.Activity
import android.content.Context
import club.dalvevan.pizzaday.di.modules.AuthFragmentBuilderModule
import club.dalvevan.pizzaday.di.modules.ErrorHandlerModule
import club.dalvevan.pizzaday.di.scopes.ActivityScope
import club.dalvevan.pizzaday.view.activity.LoginActivity
import dagger.BindsInstance
import dagger.Subcomponent
import dagger.android.AndroidInjector
import javax.inject.Named

@ActivityScope
@Subcomponent(modules = [AuthFragmentBuilderModule::class, ErrorHandlerModule::class])
interface LoginActivitySubcomponent: AndroidInjector<LoginActivity> {

    @Subcomponent.Factory
    interface Factory{
        fun create(@BindsInstance @Named("activityContext") activityContext: Context,
                   @BindsInstance activity:Activity): LoginActivitySubcomponent
    }
}
