/*
 * Room DAO for UserDataObjectResponse whose single and batch inserts replace any existing row with
 * the same primary key instead of failing.
 */
package club.dalvevan.pizzaday.model.datasources

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pizzaday.usecases.library.repository.database.BaseDao

@Dao
abstract class UserDao : BaseDao<UserDataObjectResponse> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override suspend fun insert(user: UserDataObjectResponse)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override suspend fun insertAll(user: List<@JvmWildcard UserDataObjectResponse>)
}
