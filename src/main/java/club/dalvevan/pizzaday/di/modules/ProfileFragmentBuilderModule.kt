/*
 * Generates dagger.android injector subcomponents for the profile, user-data editing, private
 * notifications and feedback fragments. Each generated subcomponent takes its bindings from the
 * component that installs this module, so anything those fragments inject must be bound there.
 */
package club.dalvevan.pizzaday.di.modules

import club.dalvevan.pizzaday.view.profile.ProfileFragment
import club.dalvevan.pizzaday.view.profile.UserDataEditFragment
import club.dalvevan.pizzaday.view.profile.feedback.FeedbackFragment
import club.dalvevan.pizzaday.view.profile.notifications.PrivateNotificationsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ProfileFragmentBuilderModule {

    @ContributesAndroidInjector
    internal abstract fun contributeProfileFragment(): ProfileFragment

    @ContributesAndroidInjector
    internal abstract fun contributeUserDataEditFragment(): UserDataEditFragment

    @ContributesAndroidInjector
    internal abstract fun contributePrivateNotificationsFragment(): PrivateNotificationsFragment

    @ContributesAndroidInjector
    internal abstract fun contributeFeedbackFragment(): FeedbackFragment
}
