/*
 * Chooses which of two package components is enabled. init asks NewYearAlias whether today falls
 * in its holiday window, then has the matching alias class disable the other component and enable
 * its own. Both alias classes share the two ComponentName constants, which must name components
 * the package declares.
 */
package club.dalvevan.pizzaday.config.icon_change

import android.content.ComponentName
import android.content.Context

import club.dalvevan.pizzaday.config.icon_change.aliases.DefaultAlias
import club.dalvevan.pizzaday.config.icon_change.aliases.NewYearAlias

import javax.inject.Inject

/**
 * Helper class for dealing with alias changes
 */
class IconChangeHelper @Inject constructor(context: Context) {

    private var newYearAlias = NewYearAlias(context)
    private var defaultAlias = DefaultAlias(context)

    fun init() {
        if (NewYearAlias.isNewYearHoliday) {
            newYearAlias.setIcon()
        }
        else {
            defaultAlias.setIcon()
        }
    }

    companion object {
        val newYearComponent =
            ComponentName(
                "club.dalvevan.pizzaday",
                "club.dalvevan.pizzaday.config.icon_change.aliases.NewYearAlias"
            )

        val defaultComponent =
            ComponentName(
                "club.dalvevan.pizzaday",
                "club.dalvevan.pizzaday.config.icon_change.aliases.DefaultAlias"
            )
    }

}
