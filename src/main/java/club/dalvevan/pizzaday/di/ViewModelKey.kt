/*
 * A Dagger map key under which multibound ViewModel bindings are stored, keyed by their class, so
 * a ViewModel class-to-provider map can be injected.
 */
package club.dalvevan.pizzaday.di

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@MapKey
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ViewModelKey(val value: KClass<out ViewModel>)
