/*
 * Generates the dagger.android injector subcomponent that lets TechWorksFragment receive its
 * @Inject members.
 */
package club.dalvevan.pizzaday.di.modules

import club.dalvevan.pizzaday.view.fragments.TechWorksFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class TechWorksBuilderModule {

    @ContributesAndroidInjector
    internal abstract fun contributeTechWorksFragment(): TechWorksFragment
}
