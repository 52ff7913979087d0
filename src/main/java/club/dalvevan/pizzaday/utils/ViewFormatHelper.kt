/*
 * Formats prices, spent amounts, dates and order-status colours for display, using the configured
 * currency.
 */
package club.dalvevan.pizzaday.utils

import android.content.Context

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.config.CountrySettings
import club.dalvevan.pizzaday.models.OrderStatus

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

class ViewFormatHelper @Inject constructor(
    private val context: Context,
    private val countrySettings: CountrySettings
) {

    /**
     * Grouped digits with up to two decimals: with US symbols, 1234.5 gives "1,234.5" and 1234.567
     * gives "1,234.57".
     */
    private val priceFormat = DecimalFormat("#,##0.##")
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())

    /**
     * trim drops the trailing space when the currency text is empty.
     */
    fun formatPrice(price: Double): String =
        "${priceFormat.format(price)} ${countrySettings.currency}".trim()

    fun formatSpentMoney(amount: Number): String {
        val value = amount.toDouble()
        // Positive amounts gain a minus sign; zero and negative amounts show as a plain zero
        // price.
        return if (value > 0) "-${formatPrice(value)}" else formatPrice(0.0)
    }

    fun formatDate(date: Date): String = dateFormat.format(date)

    @ColorInt
    fun statusColor(status: OrderStatus?): Int = ContextCompat.getColor(
        context,
        when {
            // No status uses the normal text colour, active statuses use the accent, and all
            // others use the disabled colour.
            status == null -> R.color.text
            status.isActive -> R.color.accent
            else -> R.color.disabled
        }
    )
}
