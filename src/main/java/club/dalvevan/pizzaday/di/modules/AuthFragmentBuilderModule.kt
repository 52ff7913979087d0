/*
 * Makes dagger.android generate a child subcomponent and injector for each auth-flow fragment.
 * Because this module sits in the login activity subcomponent, those fragments can also use its
 * activity-scoped bindings.
 */
package club.dalvevan.pizzaday.di.modules

import club.dalvevan.pizzaday.view.login.AuthCodeFragment
import club.dalvevan.pizzaday.view.login.AuthFragment
import club.dalvevan.pizzaday.view.login.AuthPhoneFragment
import club.dalvevan.pizzaday.view.login.AuthUserDataFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class AuthFragmentBuilderModule{
    @ContributesAndroidInjector
    internal abstract fun contributeAuthFragment(): AuthFragment

    @ContributesAndroidInjector
    internal abstract fun contributeAuthPhoneFragment(): AuthPhoneFragment

    @ContributesAndroidInjector
    internal abstract fun contributeAuthCodeFragment(): AuthCodeFragment

    /**
     * Only the return type decides which class gets injected, not the function name.
     */
    @ContributesAndroidInjector
    internal abstract fun contributeUserDataFragment(): AuthUserDataFragment
}
