/*
 * Marks bindings kept as one instance per activity-level component.
 */
package club.dalvevan.pizzaday.di.scopes

import javax.inject.Scope

@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
