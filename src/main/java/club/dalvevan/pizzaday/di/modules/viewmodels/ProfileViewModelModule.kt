/*
 * Adds the profile-area view models to the map collected by ViewModelModule: profile, user data,
 * private notifications and feedback, plus bonus card, bonus card info, money box and tech works.
 * Each @Binds method contributes one entry whose @ViewModelKey names the same class as its
 * parameter, and no class here may be keyed again in another included module.
 */
package club.dalvevan.pizzaday.di.modules.viewmodels

import androidx.lifecycle.ViewModel
import club.dalvevan.pizzaday.di.ViewModelKey
import club.dalvevan.pizzaday.viewmodel.BonusCardInfoViewModel
import club.dalvevan.pizzaday.viewmodel.TechWorksViewModel
import club.dalvevan.pizzaday.viewmodel.bonus_card.BonusCardViewModel
import club.dalvevan.pizzaday.viewmodel.moneybox.MoneyBoxViewModel
import club.dalvevan.pizzaday.viewmodel.user.FeedbackViewModel
import club.dalvevan.pizzaday.viewmodel.user.PrivateNotificationsViewModel
import club.dalvevan.pizzaday.viewmodel.user.ProfileViewModel
import club.dalvevan.pizzaday.viewmodel.user.UserDataViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ProfileViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(ProfileViewModel::class)
    abstract fun bindProfileViewModel(vm: ProfileViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(UserDataViewModel::class)
    abstract fun bindUserDataViewModel(vm: UserDataViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PrivateNotificationsViewModel::class)
    abstract fun bindPrivateNotificationsViewModel(vm: PrivateNotificationsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FeedbackViewModel::class)
    abstract fun bindFeedbackViewModel(vm: FeedbackViewModel): ViewModel

    /**
     * BonusCardViewModel and BonusCardInfoViewModel come from different packages, so check the
     * import when renaming or moving either one.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BonusCardViewModel::class)
    abstract fun bindBonusCardViewModel(vm: BonusCardViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BonusCardInfoViewModel::class)
    abstract fun bindBonusCardInfoViewModel(vm: BonusCardInfoViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MoneyBoxViewModel::class)
    abstract fun bindMoneyBoxViewModel(vm: MoneyBoxViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TechWorksViewModel::class)
    abstract fun bindTechWorksViewModel(vm: TechWorksViewModel): ViewModel
}
