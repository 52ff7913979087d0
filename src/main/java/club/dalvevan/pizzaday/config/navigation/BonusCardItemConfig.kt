/*
 * Bundles the colors and QR icon names for the bonus card tab. The circle style uses one icon for
 * every state, while the plain style has a separate icon per state.
 */
package club.dalvevan.pizzaday.config.navigation

import android.content.Context

import club.dalvevan.pizzaday.R

class BonusCardItemConfig(val context: Context, val isCircle: Boolean) {

    /**
     * Resolved to hex strings by the two-argument colorToString. Inactive and disabled both come
     * from R.color.disabled.
     */
    val activeColor: String = colorToString(R.color.text, context)
    val inactiveColor = colorToString(R.color.disabled, context)
    val disabledColor = colorToString(R.color.disabled, context)

    val qrActiveIcon: String?
    val qrInactiveIcon: String?
    val qrDisabledIcon: String?

    init {
        if (isCircle) {
            qrActiveIcon = "ic_nav_qr"
            qrInactiveIcon = "ic_nav_qr"
            qrDisabledIcon = "ic_nav_qr"
        } else {
            qrActiveIcon = "ic_nav_qr_no_circle"
            qrInactiveIcon = "ic_nav_qr_no_circle_inactive"
            qrDisabledIcon = "ic_nav_qr_no_circle_disabled"
        }
    }
}
