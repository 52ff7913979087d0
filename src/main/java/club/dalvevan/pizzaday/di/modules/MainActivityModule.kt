/*
 * Supplies activity-scoped UI helpers: BottomNavigator is exposed as IBottomNavigator, and a Glide
 * RequestManager is made from the Activity binding, so image loads follow that activity's
 * lifecycle.
 */
package club.dalvevan.pizzaday.di.modules

import android.app.Activity

import club.dalvevan.pizzaday.di.scopes.ActivityScope
import club.dalvevan.pizzaday.usecases.library.bottomnavview.BottomNavigator
import club.dalvevan.pizzaday.usecases.library.bottomnavview.IBottomNavigator

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

import dagger.Binds
import dagger.Module
import dagger.Provides

@Module(includes = [MainActivityModule.GlideModule::class])
abstract class MainActivityModule {

    @ActivityScope
    @Binds
    abstract fun bindBottomNavigator(navigator: BottomNavigator): IBottomNavigator

    @Module
    class GlideModule {
        @ActivityScope
        @Provides
        fun provideGlide(activity: Activity): RequestManager = Glide.with(activity)
    }
}
