/*
 * Converts Date to epoch milliseconds and back for Room, passing null through both ways: Date(0)
 * becomes 0L.
 */
package club.dalvevan.pizzaday.model.database

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {
    @TypeConverter
    fun fromDate(date: Date?): Long? = date?.time

    @TypeConverter
    fun toDate(millis: Long?): Date? = millis?.let { Date(it) }
}
