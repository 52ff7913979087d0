/*
 * Shared contract for a day's opening hours, plus a helper that converts Calendar weekdays to ISO
 * numbering.
 */
package club.dalvevan.pizzaday.models

import java.util.Calendar
import java.util.Date

interface WorkingStatusProvider {
    val day: Int
    val from: String
    val to: String

    /**
     * Shifts day by one and wraps: 1 becomes 2, 6 becomes 7, and 7 becomes 1.
     */
    val weekDay: Int
        get() = day % 7 + 1

    val timeFrom: String
        get() = from

    val timeTo: String
        get() = to

    fun opensAt(date: Date): Date

    fun closesAt(date: Date): Date

    fun isWorking(date: Date): Boolean
}

fun isoDayOfWeek(date: Date): Int {
    val calendar = Calendar.getInstance().apply { time = date }
    // Calendar counts Sunday = 1 through Saturday = 7. Adding 5 and taking the result mod 7, plus
    // 1, gives Monday = 1 through Sunday = 7. For example, Sunday 1 gives 7 and Monday 2 gives 1.
    return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1
}
