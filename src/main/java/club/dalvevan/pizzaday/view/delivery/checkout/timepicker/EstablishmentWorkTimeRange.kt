/*
 * Finds the next opening window from per-weekday working hours that begins no earlier than now
 * plus an offset. nextRange checks each matching entry over nearby days and clips an opening time
 * earlier than that point up to it. It keeps the window with the earliest start that is still
 * before closing. With no hours at all, the minimum is that earliest point and there is no
 * maximum.
 */
package club.dalvevan.pizzaday.view.delivery.checkout.timepicker

import club.dalvevan.pizzaday.models.WorkingStatusProvider
import club.dalvevan.pizzaday.models.isoDayOfWeek
import java.util.Calendar
import java.util.Date

class EstablishmentWorkTimeRange(
    private val times: List<WorkingStatusProvider>,
    private val offsetMinutes: Int
) {

    /**
     * Converts the offset to milliseconds: an offset of 30 puts the earliest point 1,800,000 ms
     * after the current time.
     */
    private fun earliest(): Date = Date(System.currentTimeMillis() + offsetMinutes * 60_000L)

    private fun nextRange(): Pair<Date, Date>? {
        val earliest = earliest()
        var best: Pair<Date, Date>? = null
        // Shifts -1..7 cover nine calendar days around the earliest point, yesterday included.
        for (dayShift in -1..7) {
            val day = Calendar.getInstance().apply {
                time = earliest
                add(Calendar.DAY_OF_MONTH, dayShift)
            }.time
            val weekDay = isoDayOfWeek(day)
            times.filter { it.day == weekDay }.forEach { range ->
                val opens = range.opensAt(day)
                val closes = range.closesAt(day)
                // With earliest at 14:10 and a window 12:00–22:00, the start becomes 14:10 and the
                // close stays 22:00.
                val start = if (opens.after(earliest)) opens else earliest
                // Windows already closed fail start.before(closes) and are skipped; on equal
                // starts the first one found is kept.
                if (start.before(closes) && (best == null || start.before(best!!.first))) {
                    best = Pair(start, closes)
                }
            }
        }
        return best
    }

    /**
     * Each call recomputes from the current clock, and it returns null when no window opens within
     * the scanned days.
     */
    fun getMinTime(): Date? = if (times.isEmpty()) earliest() else nextRange()?.first

    fun getMaxTime(): Date? = if (times.isEmpty()) null else nextRange()?.second
}
