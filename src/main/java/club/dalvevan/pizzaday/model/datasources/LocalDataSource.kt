/*
 * Keeps the user's data in the local Room table through UserDao. Reads and the lookup inside clear
 * run on Dispatchers.IO, and saveUser calls clear before inserting.
 */
package club.dalvevan.pizzaday.model.datasources

import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pizzaday.usecases.library.repository.database.DataSource
import club.dalvevan.pizzaday.usecases.library.repository.database.sqlWhere
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalDataSource @Inject constructor(
    private val userDao: UserDao
) : DataSource<UserDataObjectResponse> {

    suspend fun getUser(): UserDataObjectResponse? = withContext(Dispatchers.IO) {
        userDao.rawOneQuery(sqlWhere(TABLE, mutableMapOf()))
    }

    suspend fun getUserById(id: String): UserDataObjectResponse? = withContext(Dispatchers.IO) {
        userDao.rawOneQuery(sqlWhere(TABLE, mutableMapOf("id" to id)))
    }

    suspend fun saveUser(user: UserDataObjectResponse) {
        // Rows found by clear's empty-condition query are deleted first; REPLACE in UserDao also
        // overwrites any row sharing the new row's key.
        clear()
        userDao.insert(user)
    }

    suspend fun clear() {
        val all = withContext(Dispatchers.IO) { userDao.rawQuery(sqlWhere(TABLE, mutableMapOf())) }
        if (!all.isNullOrEmpty()) userDao.deleteAll(all)
    }

    companion object {
        /**
         * Must equal Room's table name for UserDataObjectResponse, since the queries are built
         * from it as text.
         */
        const val TABLE = "UserDataObjectResponse"
    }
}
