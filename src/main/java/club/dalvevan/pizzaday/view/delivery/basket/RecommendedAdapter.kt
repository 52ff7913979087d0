/*
 * Shows recommended products as cards with title, formatted price and a Glide-loaded image, each
 * forced to the given item width. The adapter holds its own copy of the products; updateProducts
 * replaces it whole and redraws everything. Taps go to the optional listener with the row's
 * current position.
 */
package club.dalvevan.pizzaday.view.delivery.basket

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.App
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.models.ProductData
import club.dalvevan.pizzaday.utils.ViewFormatHelper
import com.bumptech.glide.Glide

class RecommendedAdapter(
    val context: Context,
    items: List<ProductData>,
    val itemWidth: Int,
    val formatHelper: ViewFormatHelper,
    val listener: RecommendedItemClickListener?
) : RecyclerView.Adapter<RecommendedAdapter.RecommendedVH>() {

    /**
     * Copied at construction, so later changes to the caller's list are not seen until
     * updateProducts.
     */
    private val items = ArrayList(items)

    fun updateProducts(products: List<ProductData>) {
        items.clear()
        items.addAll(products)
        // Full refresh with no diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendedVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recommended, parent, false)
        // Overrides the inflated width with itemWidth; the height stays as the layout defines it.
        view.layoutParams = view.layoutParams.apply { width = itemWidth }
        return RecommendedVH(view)
    }

    override fun onBindViewHolder(holder: RecommendedVH, position: Int) {
        val product = items[position]
        holder.title.text = product.description.title
        holder.price.text = formatHelper.formatPrice(product.price)
        // The placeholder icon shows until the image loads or if loading fails.
        Glide.with(context).load(product.image).placeholder(App.generalIcons.placeholderId).into(holder.image)
        holder.itemView.setOnClickListener {
            // The position is read at click time rather than captured at bind, so it stays right
            // after moves. NO_POSITION, for example for a row being removed, drops the click.
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) listener?.onItemClicked(adapterPosition, product)
        }
    }

    class RecommendedVH(view: View) : RecyclerView.ViewHolder(view) {
        val image: AppCompatImageView = view.findViewById(R.id.item_recommended_iv)
        val title: AppCompatTextView = view.findViewById(R.id.item_recommended_title)
        val price: AppCompatTextView = view.findViewById(R.id.item_recommended_price)
    }
}
