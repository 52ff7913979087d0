/*
 * Supplies a DataSource for a class, with Entity chosen by the caller.
 */
package club.dalvevan.pizzaday.usecases.library.repository.database

import kotlin.reflect.KClass

interface DataSourceProvider {
    fun <Entity: Any> of(clazz: KClass<*>): DataSource<Entity>
}
