/*
 * Opening hours for one ISO weekday, stored as "HH:mm" strings, with support for hours that run
 * past midnight. Each string is turned into minutes from midnight, and the open and close instants
 * are built on a given date for isWorking to compare against.
 */
package club.dalvevan.pizzaday.models

import java.io.Serializable
import java.util.Calendar
import java.util.Date

data class WorkingTime(
    override val day: Int = 1,
    override val from: String = "00:00",
    override val to: String = "00:00"
) : WorkingStatusProvider, Serializable {

    /**
     * A missing or unparsable part counts as 0: "09:30" gives 570, "9" gives 540, and "ab:cd"
     * gives 0.
     */
    private fun minutes(time: String): Int {
        val parts = time.split(":")
        val hours = parts.getOrNull(0)?.trim()?.toIntOrNull() ?: 0
        val mins = parts.getOrNull(1)?.trim()?.toIntOrNull() ?: 0
        return hours * 60 + mins
    }

    /**
     * Equal times count as overnight, so the default 00:00–00:00 runs a full 24 hours.
     */
    private val overnight: Boolean get() = minutes(to) <= minutes(from)

    private fun atMinutes(date: Date, minutesOfDay: Int, plusDays: Int): Date =
        Calendar.getInstance().apply {
            time = date
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // Days are added before minutes, and a minute count past 1440 rolls into the next day.
            add(Calendar.DAY_OF_MONTH, plusDays)
            add(Calendar.MINUTE, minutesOfDay)
        }.time

    override fun opensAt(date: Date): Date = atMinutes(date, minutes(from), 0)

    override fun closesAt(date: Date): Date = atMinutes(date, minutes(to), if (overnight) 1 else 0)

    override fun isWorking(date: Date): Boolean {
        val today = isoDayOfWeek(date)
        // The open time is inclusive and the close time is exclusive, and day is compared with the
        // ISO weekday.
        if (today == day && !date.before(opensAt(date)) && date.before(closesAt(date))) return true
        // This branch covers the early hours of the day after an overnight shift.
        if (overnight && today == day % 7 + 1) {
            val yesterday = Calendar.getInstance().apply {
                time = date
                add(Calendar.DAY_OF_MONTH, -1)
            }.time
            // Example: day 5, 22:00–02:00, checked on Saturday at 01:30. Today is 6, which equals
            // 5 % 7 + 1, and yesterday's close is Saturday 02:00, so the result is true.
            return date.before(closesAt(yesterday))
        }
        return false
    }
}
