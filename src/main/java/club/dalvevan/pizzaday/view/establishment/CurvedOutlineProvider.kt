/*
 * Gives a view an outline shaped as a rounded rectangle covering the whole view, with every corner
 * curved by the given radius.
 */
package club.dalvevan.pizzaday.view.establishment

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

internal class CurvedOutlineProvider(private val curveRadius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        outline?.setRoundRect(0, 0, view!!.width, view.height, curveRadius)
    }
}
