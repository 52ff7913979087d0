/*
 * Looks up remote data sources in a registry held in the companion object, so every instance sees
 * the same entries. register must run for a class before of is called with it, or of throws
 * IllegalArgumentException.
 */
package club.dalvevan.pizzaday.model.datasources.providers

import club.dalvevan.pizzaday.usecases.library.repository.database.DataSource
import club.dalvevan.pizzaday.usecases.library.repository.database.DataSourceProvider
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class RemoteDataSourceProvider : DataSourceProvider {
    @Suppress("UNCHECKED_CAST")
    override fun <Entity : Any> of(clazz: KClass<*>): DataSource<Entity> =
        sources[clazz] as? DataSource<Entity>
            ?: throw IllegalArgumentException("No remote data source registered for ${clazz.qualifiedName}")

    companion object {
        private val sources = ConcurrentHashMap<KClass<*>, DataSource<*>>()

        fun register(clazz: KClass<*>, source: DataSource<*>) {
            // Registering the same class again replaces the earlier source.
            sources[clazz] = source
        }
    }
}
