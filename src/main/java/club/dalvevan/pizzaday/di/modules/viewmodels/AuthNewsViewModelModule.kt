/*
 * Adds the phone, code and user-data auth view models and MainViewModel to the view model map that
 * ViewModelModule collects.
 */
package club.dalvevan.pizzaday.di.modules.viewmodels

import androidx.lifecycle.ViewModel
import club.dalvevan.pizzaday.di.ViewModelKey
import club.dalvevan.pizzaday.viewmodel.AuthCodeViewModel
import club.dalvevan.pizzaday.viewmodel.AuthPhoneViewModel
import club.dalvevan.pizzaday.viewmodel.AuthUserDataViewModel
import club.dalvevan.pizzaday.viewmodel.MainViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class AuthNewsViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(AuthPhoneViewModel::class)
    abstract fun bindAuthPhoneViewModel(vm: AuthPhoneViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AuthCodeViewModel::class)
    abstract fun bindAuthCodeViewModel(vm: AuthCodeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AuthUserDataViewModel::class)
    abstract fun bindAuthUserDataViewModel(vm: AuthUserDataViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    abstract fun bindMainViewModel(vm: MainViewModel): ViewModel
}
