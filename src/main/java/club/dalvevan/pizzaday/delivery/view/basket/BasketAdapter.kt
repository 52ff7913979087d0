/*
 * Shows basket lines in a RecyclerView, each with a title, the chosen modification names, the line
 * total, an image and a quantity counter. The adapter works on the ArrayList it is given and
 * replaces its contents in update. Counter changes and row taps go to a BasketItemListener: a
 * count above zero reports the new quantity, and zero reports a delete.
 */
package club.dalvevan.pizzaday.delivery.view.basket

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.App
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.delivery.model.BasketItem
import club.dalvevan.pizzaday.usecases.library.customviews.incrdecrview.IncrDecrView
import club.dalvevan.pizzaday.usecases.library.customviews.incrdecrview.OnNumberChangedListener
import club.dalvevan.pizzaday.utils.ViewFormatHelper
import com.bumptech.glide.Glide

class BasketAdapter(
    val context: Context,
    val items: ArrayList<BasketItem>,
    val formatHelper: ViewFormatHelper,
    val listener: BasketItemListener
) : RecyclerView.Adapter<BasketAdapter.BasketVH>() {

    /**
     * The constructor's list is mutated here, so its owner sees the new contents; the full refresh
     * redraws every row.
     */
    fun update(newItems: List<BasketItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BasketVH(LayoutInflater.from(parent.context).inflate(R.layout.item_basket, parent, false))

    override fun onBindViewHolder(holder: BasketVH, position: Int) = holder.bind(items[position])

    inner class BasketVH(view: View) : RecyclerView.ViewHolder(view) {
        private val image: AppCompatImageView = view.findViewById(R.id.item_basket_iv)
        private val title: AppCompatTextView = view.findViewById(R.id.item_basket_title)
        private val modifications: AppCompatTextView = view.findViewById(R.id.item_basket_modifications)
        private val price: AppCompatTextView = view.findViewById(R.id.item_basket_price)
        private val counter: IncrDecrView = view.findViewById(R.id.item_basket_quantity)

        fun bind(item: BasketItem) {
            val product = item.product
            title.text = product.description.title
            // Titles come from every group's modifications in the product's own order, kept when
            // their id is among the chosen ids; the view is hidden when none match.
            val names = product.modifications.flatMap { it.modifications }
                .filter { item.modificationIds.contains(it.id) }
                .joinToString(", ") { it.description.title }
            modifications.text = names
            modifications.visibility = if (names.isEmpty()) View.GONE else View.VISIBLE
            // Shows the line total, so it follows both quantity and modifications.
            price.text = formatHelper.formatPrice(item.totalPrice())
            Glide.with(context).load(product.image).placeholder(App.generalIcons.placeholderId).into(image)

            // The listener is cleared before the values are set, so a change notification during
            // setup cannot reach the callback of the item this recycled holder showed before.
            counter.setOnNumberChangedListener(null)
            // The counter spans 0 to 100. Reaching 0 means delete, and the counter itself is
            // passed along so the listener can act on the view.
            counter.minNumber = 0
            counter.maxNumber = 100
            counter.currentNumber = item.quantity
            counter.setOnNumberChangedListener(object : OnNumberChangedListener {
                override fun onChanged(currentNumber: Int) {
                    if (currentNumber <= 0) listener.onBasketItemDelete(item, counter)
                    else listener.onQuantityChagned(currentNumber, item)
                }
            })
            itemView.setOnClickListener {
                // The position is read at tap time; NO_POSITION occurs while the holder is being
                // removed or its data is pending.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) listener.onBasketItemClicked(position, item)
            }
        }
    }
}
