/*
 * Builds one ErrorHandler per ActivityScope component from the Context named activityContext,
 * which that component must bind.
 */
package club.dalvevan.pizzaday.di.modules

import android.content.Context

import club.dalvevan.pizzaday.di.scopes.ActivityScope
import club.dalvevan.pizzaday.usecases.ErrorHandler

import dagger.Module
import dagger.Provides

import javax.inject.Named

@Module
class ErrorHandlerModule {

    @Provides
    @ActivityScope
    fun provideErrorHandler(@Named("activityContext") context: Context): ErrorHandler =
        ErrorHandler(context)
}
