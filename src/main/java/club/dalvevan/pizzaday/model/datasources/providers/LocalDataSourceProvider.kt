/*
 * Maps an entity class to its local data source; only UserDataObjectResponse is handled, and any
 * other class throws IllegalArgumentException naming it.
 */
package club.dalvevan.pizzaday.model.datasources.providers

import club.dalvevan.pizzaday.model.database.AppDatabase
import club.dalvevan.pizzaday.model.datasources.LocalDataSource
import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pizzaday.usecases.library.repository.database.DataSource
import club.dalvevan.pizzaday.usecases.library.repository.database.DataSourceProvider
import kotlin.reflect.KClass

class LocalDataSourceProvider(private val db: AppDatabase) : DataSourceProvider {
    @Suppress("UNCHECKED_CAST")
    override fun <Entity : Any> of(clazz: KClass<*>): DataSource<Entity> = when (clazz) {
        // A new LocalDataSource is built on every call, over the DAO of the database passed in.
        UserDataObjectResponse::class -> LocalDataSource(db.userDao()) as DataSource<Entity>
        else -> throw IllegalArgumentException("No local data source for ${clazz.qualifiedName}")
    }
}
