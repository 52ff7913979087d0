/*
 * Callback for a tap on a list item, passing its position and view.
 */
package club.dalvevan.pizzaday.view.establishment

import android.view.View

interface OnListItemClicked {
    fun onListItemClicked(position: Int, view: View)
}
