/*
 * Receives each checked-state change of a modification row.
 */
package club.dalvevan.pizzaday.delivery.view.card

import club.dalvevan.pizzaday.models.Modification

interface OnIngredientCheckListener {
    fun onCheckChanged(modification: Modification, checked: Boolean)
}
