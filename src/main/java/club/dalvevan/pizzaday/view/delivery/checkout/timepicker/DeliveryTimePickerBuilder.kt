/*
 * Sets up the date and time picker for choosing a delivery time, using 5-minute steps. The lower
 * bound is the later of minDate and the range's first open time. The upper bound is the range's
 * end, but only when that end is after the lower bound, and the picker opens on the lower bound.
 */
package club.dalvevan.pizzaday.view.delivery.checkout.timepicker

import android.content.Context
import club.dalvevan.pizzaday.R
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
import java.util.Date

class DeliveryTimePickerBuilder(
    context: Context,
    minDate: Date,
    range: EstablishmentWorkTimeRange?
) : SingleDateAndTimePickerDialog.Builder(context) {

    init {
        val rangeStart = range?.getMinTime()
        // With minDate 12:00 and the range opening at 13:00, start is 13:00; with a null range or
        // no window, start is minDate.
        val start = if (rangeStart != null && rangeStart.after(minDate)) rangeStart else minDate
        title(context.getString(R.string.checkout_time_picker_title))
        minutesStep(MINUTES_STEP)
        minDateRange(start)
        // The maximum is skipped when the end is not after the start, so the picker is never given
        // a maximum below its minimum.
        range?.getMaxTime()?.let { end -> if (end.after(start)) maxDateRange(end) }
        defaultDate(start)
    }

    companion object {
        private const val MINUTES_STEP = 5
    }
}
