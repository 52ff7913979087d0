/*
 * Holiday counterpart of DefaultAlias, plus the date rule that decides which alias
 * IconChangeHelper applies.
 */
package club.dalvevan.pizzaday.config.icon_change.aliases

import android.content.Context

import club.dalvevan.pizzaday.config.icon_change.IconChangeHelper
import club.dalvevan.pizzaday.config.icon_change.IconChangeManager

import javax.inject.Inject

class NewYearAlias @Inject constructor(context: Context) {

    var iconChangeManager = IconChangeManager(context)

    fun setIcon() {
        iconChangeManager.disableComponent(IconChangeHelper.defaultComponent)
        iconChangeManager.enableComponent(IconChangeHelper.newYearComponent)
    }

    companion object {
        /**
         * Copied once from IconChangeManager's snapshot, so the flag is computed once per process.
         * December 25–31 and January 1–15 give true: month 1, day 10 is true, and month 12, day 24
         * is false.
         */
        private val month = IconChangeManager.month
        private val day = IconChangeManager.day

        // change dates accordingly
        val isNewYearHoliday = ((month == 12) && (day in 25..31))
                || ((month == 1) && (day in 1..15))
    }

}
