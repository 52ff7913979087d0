/*
 * Open base that keeps a remote and a local DataSource of the same entity type for subclasses.
 */
package club.dalvevan.pizzaday.usecases.library.repository.repository

import club.dalvevan.pizzaday.usecases.library.repository.database.DataSource

open class Repository<T>(
    protected val remote: DataSource<T>,
    protected val local: DataSource<T>
)
