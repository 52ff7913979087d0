/*
 * Builds a Repository for an entity type, pairing a remote data source with one backed by the
 * given database.
 */
package club.dalvevan.pizzaday.model.repository

import club.dalvevan.pizzaday.model.database.AppDatabase
import club.dalvevan.pizzaday.model.datasources.providers.LocalDataSourceProvider
import club.dalvevan.pizzaday.model.datasources.providers.RemoteDataSourceProvider
import club.dalvevan.pizzaday.usecases.library.repository.repository.Repository

class RepositoryProvider(val db: AppDatabase) {
    /**
     * The type parameter is reified so Entity::class exists at runtime; each call builds new
     * providers.
     */
    inline fun <reified Entity: Any> of(): Repository<Entity> {
        return Repository(
            RemoteDataSourceProvider().of(Entity::class),
            LocalDataSourceProvider(db).of(Entity::class),
        )
    }
}
