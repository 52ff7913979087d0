/*
 * Defines the Room storage for the basket: one table of BasketItem rows and a DAO with read,
 * insert, update and delete calls. Gson-based converters store a ProductData and a list of ints as
 * JSON text columns.
 */
package club.dalvevan.pizzaday.delivery.managers

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import androidx.room.Update
import club.dalvevan.pizzaday.delivery.model.BasketItem
import club.dalvevan.pizzaday.models.ProductData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Schema version 1 with no exported schema file. Declaring the converters on the database makes
 * them available to its entity and DAO.
 */
@Database(entities = [BasketItem::class], version = 1, exportSchema = false)
@TypeConverters(BasketConverters::class)
abstract class BasketDatabase : RoomDatabase() {
    abstract fun basketDao(): BasketDao
}

@Dao
interface BasketDao {
    @Query("SELECT * FROM basket_items ORDER BY id")
    fun getAll(): List<BasketItem>

    /**
     * REPLACE overwrites a row that conflicts on a key, and the returned Long is the row id of the
     * written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: BasketItem): Long

    @Update
    fun update(item: BasketItem)

    @Delete
    fun delete(item: BasketItem)

    @Query("DELETE FROM basket_items")
    fun deleteAll()
}

class BasketConverters {
    private val gson = Gson()

    @TypeConverter
    fun productToJson(product: ProductData): String = gson.toJson(product)

    @TypeConverter
    fun jsonToProduct(json: String): ProductData = gson.fromJson(json, ProductData::class.java)

    @TypeConverter
    fun idsToJson(ids: ArrayList<Int>): String = gson.toJson(ids)

    /**
     * TypeToken keeps the ArrayList<Int> element type that erasure would drop, so Gson builds a
     * list of ints.
     */
    @TypeConverter
    fun jsonToIds(json: String): ArrayList<Int> =
        gson.fromJson(json, object : TypeToken<ArrayList<Int>>() {}.type)
}
