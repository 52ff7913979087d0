/*
 * Generic Room data-access contract for an entity type T: raw reads returning one row or a list,
 * plus suspending inserts and deletes of single items or lists.
 */
package club.dalvevan.pizzaday.usecases.library.repository.database

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

interface BaseDao<T> {
    /**
     * Queries built by sqlWhere can be passed here.
     */
    @RawQuery
    fun rawOneQuery(query: SupportSQLiteQuery): T?

    @RawQuery
    fun rawQuery(query: SupportSQLiteQuery): List<T>?

    @Insert
    suspend fun insert(item: T)

    @Delete
    suspend fun delete(item: T)

    @Insert
    suspend fun insertAll(item: List<T>)

    @Delete
    suspend fun deleteAll(item: List<T>)
}
