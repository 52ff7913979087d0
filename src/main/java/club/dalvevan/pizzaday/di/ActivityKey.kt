/*
 * A Dagger map key, so a binding marked with it is placed into a multibound map under its Activity
 * class.
 */
package club.dalvevan.pizzaday.di

import android.app.Activity
import dagger.MapKey
import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@MapKey
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
internal annotation class ActivityKey(val value: KClass<out Activity>)
