/*
 * Defines the Room database holding UserDataObjectResponse rows, with DateConverter so Date fields
 * are stored as numbers.
 */
package club.dalvevan.pizzaday.model.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import club.dalvevan.pizzaday.model.datasources.UserDao
import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse

@Database(entities = [UserDataObjectResponse::class], version = 1, exportSchema = false)
@TypeConverters(DateConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao

    companion object {
        const val NAME = "pizzaday.db"
    }
}
