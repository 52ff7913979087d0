/*
 * The root singleton Dagger graph. Its builder must receive the application Context and the base
 * URL string before build(). The built component injects App and hands out factories for the
 * activity subcomponents, which inherit all of its bindings.
 */
package club.dalvevan.pizzaday.di.components

import android.content.Context
import club.dalvevan.pizzaday.App
import club.dalvevan.pizzaday.di.modules.AppModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Named
import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidInjectionModule::class,
    AppModule::class
])
interface AppComponent {

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun context(applicationContext: Context):Builder

        @BindsInstance
        fun url(@Named("baseUrl") baseUrl: String):Builder

        fun build():AppComponent
    }

    fun inject(app: App)

    fun mainActivityComponentFactory(): MainActivitySubcomponent.Factory

    fun loginActivityComponentFactory(): LoginActivitySubcomponent.Factory


}
