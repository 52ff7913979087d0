/*
 * Switches to the default component. setIcon disables the new-year component and then enables the
 * default one, so after it returns only the default of the pair is enabled.
 */
package club.dalvevan.pizzaday.config.icon_change.aliases

import android.content.Context

import club.dalvevan.pizzaday.config.icon_change.IconChangeHelper
import club.dalvevan.pizzaday.config.icon_change.IconChangeManager

import javax.inject.Inject

class DefaultAlias @Inject constructor(context: Context) {

    var iconChangeManager = IconChangeManager(context)

    fun setIcon() {
        iconChangeManager.disableComponent(IconChangeHelper.newYearComponent)
        iconChangeManager.enableComponent(IconChangeHelper.defaultComponent)
    }

}
