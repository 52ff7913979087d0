/*
 * Read-only list of one order's products. Each row shows the title, the modification titles joined
 * with commas (hidden when there are none), the quantity and a line sum of price times quantity,
 * treating price as the unit price.
 */
package club.dalvevan.pizzaday.delivery.view.orders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.models.OrderProduct
import club.dalvevan.pizzaday.utils.ViewFormatHelper

class OrderDetailsAdapter(
    private val context: Context,
    private val formatHelper: ViewFormatHelper,
    private val products: List<OrderProduct>
) : RecyclerView.Adapter<OrderDetailsAdapter.ProductViewHolder>() {

    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: AppCompatTextView = view.findViewById(R.id.item_order_product_tv_title)
        val modifications: AppCompatTextView = view.findViewById(R.id.item_order_product_tv_modifications)
        val quantity: AppCompatTextView = view.findViewById(R.id.item_order_product_tv_quantity)
        val sum: AppCompatTextView = view.findViewById(R.id.item_order_product_tv_sum)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order_product, parent, false))

    override fun getItemCount(): Int = products.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = products[position]
        holder.title.text = product.title
        val modifications = product.modifications.joinToString(", ") { it.description.title }
        holder.modifications.text = modifications
        // Visibility is set on every bind because holders are recycled.
        holder.modifications.visibility = if (modifications.isEmpty()) View.GONE else View.VISIBLE
        holder.quantity.text = context.getString(R.string.order_details_quantity, product.quantity)
        // Example: price 5.0 with quantity 3 is formatted as 15.0.
        holder.sum.text = formatHelper.formatPrice(product.price * product.quantity)
    }
}
