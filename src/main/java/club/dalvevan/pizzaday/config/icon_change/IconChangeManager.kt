/*
 * Wraps the PackageManager call that switches a component on or off. It passes DONT_KILL_APP so
 * the change does not kill the running process, and it exposes today's day and month for the
 * holiday check.
 */
package club.dalvevan.pizzaday.config.icon_change

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

import java.util.Calendar
import java.util.GregorianCalendar

import javax.inject.Inject

class IconChangeManager @Inject constructor(
    private val context: Context
) {

    /**
     * @param componentName Use constants from IconChangeHelper to identify different icons
     */
    fun enableComponent(componentName: ComponentName) {
        context.packageManager.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    fun disableComponent(componentName: ComponentName) {
        context.packageManager.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    companion object {
        /**
         * Created once, when the companion is first used, so day and month stay fixed for the life
         * of the process and do not roll over at midnight.
         */
        private val c = GregorianCalendar()

        val day = c[Calendar.DAY_OF_MONTH]
        val month =
            c[Calendar.MONTH] + 1 // Calendar months are zero-based
    }

}
