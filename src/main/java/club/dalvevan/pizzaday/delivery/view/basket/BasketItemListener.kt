/*
 * Callbacks from BasketAdapter: row taps with a position, counter changes above zero, and the
 * counter reaching zero along with its view.
 */
package club.dalvevan.pizzaday.delivery.view.basket

import club.dalvevan.pizzaday.delivery.model.BasketItem
import club.dalvevan.pizzaday.usecases.library.customviews.incrdecrview.IIncrDecrView

interface BasketItemListener {
    fun onBasketItemClicked(position: Int, basketItem: BasketItem)

    fun onQuantityChagned(quantity: Int, basketItem: BasketItem)

    fun onBasketItemDelete(basketItem: BasketItem, incrDecr: IIncrDecrView)
}
