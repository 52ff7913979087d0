/*
 * Generates the dagger.android injector subcomponent that lets MoneyBoxFragment receive its
 * @Inject members.
 */
package club.dalvevan.pizzaday.di.modules

import club.dalvevan.pizzaday.view.moneybox.MoneyBoxFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class MoneyBoxModule {

    @ContributesAndroidInjector
    internal abstract fun contributeMoneyBoxFragment(): MoneyBoxFragment
}
