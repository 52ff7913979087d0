/*
 * Registers dagger.android injectors for the bonus-card fragment and its info dialog, each through
 * a generated child subcomponent of the enclosing graph.
 */
package club.dalvevan.pizzaday.di.modules

import club.dalvevan.pizzaday.view.bonuscard.BonusCardFragment
import club.dalvevan.pizzaday.view.bonuscard.BonusCardInfoDialog
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class BonusCardFragmentBuilderModule {

    @ContributesAndroidInjector
    internal abstract fun contributeBonusCardFragment(): BonusCardFragment

    @ContributesAndroidInjector
    internal abstract fun contributeBonusCardInfoDialog(): BonusCardInfoDialog
}
