/*
 * Adds the main-activity, shared and login-activity view models to the view model map. Including
 * ConfigModule brings the configuration bindings into the same component; since some of them are
 * @Singleton, the installing component must carry that scope.
 */
package club.dalvevan.pizzaday.di.modules.viewmodels

import androidx.lifecycle.ViewModel

import club.dalvevan.pizzaday.di.ViewModelKey
import club.dalvevan.pizzaday.di.modules.ConfigModule
import club.dalvevan.pizzaday.viewmodel.LoginActivityViewModel
import club.dalvevan.pizzaday.viewmodel.SharedViewModel
import club.dalvevan.pizzaday.viewmodel.activities.MainActivityViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module(includes = [ConfigModule::class])
abstract class CoreViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(MainActivityViewModel::class)
    abstract fun bindMainActivityViewModel(vm: MainActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SharedViewModel::class)
    abstract fun bindSharedViewModel(vm: SharedViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LoginActivityViewModel::class)
    abstract fun bindLoginActivityViewModel(vm: LoginActivityViewModel): ViewModel
}
