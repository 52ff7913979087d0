/*
 * Renders a catalog of category headers and products. In normal mode two extra rows lead the list:
 * an info row at position 0 and a horizontal category chip strip at position 1, which is also the
 * sticky row. Search mode drops both rows, so adapter positions equal indexes into items. The
 * strip's categories and selection live in the shared CategoryManager, which is fed from the
 * headers of non-search updates and read by the chip adapter. A chip tap selects a category and
 * reports the header's index in items to the listener.
 */
package club.dalvevan.pizzaday.delivery.view.catalog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.App
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.delivery.managers.BasketManager
import club.dalvevan.pizzaday.delivery.managers.CategoryManager
import club.dalvevan.pizzaday.models.ProductsCategory
import club.dalvevan.pizzaday.utils.ViewFormatHelper
import club.dalvevan.pizzaday.view.news.CustomStickyLinearLayoutManager
import club.dalvevan.pizzaday.viewmodel.DataItem
import com.bumptech.glide.RequestManager

class CatalogAdapter(
    val context: Context,
    val glide: RequestManager,
    val basketManager: BasketManager,
    val listener: CatalogItemClickListener,
    items: ArrayList<DataItem>,
    val categoryManager: CategoryManager,
    val formatHelper: ViewFormatHelper,
    val isViewOnly: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CustomStickyLinearLayoutManager.StickyPositionProvider {

    companion object {
        private const val TYPE_INFO = 0
        private const val TYPE_CATEGORIES = 1
        private const val TYPE_HEADER = 2
        private const val TYPE_PRODUCT = 3
    }

    /**
     * A copy, so update never mutates the caller's list.
     */
    private val items = ArrayList(items)
    private var searchMode = false
    private var headerInfoListener: (() -> Unit)? = null

    /**
     * The number of rows (info and categories) that come before the data in normal mode.
     */
    val additionalItems: Int = 2

    /**
     * Seeds the strip from the initial headers, since searchMode starts false.
     */
    init {
        categoryManager.setCategories(headers(items))
    }

    fun setSearchMode(search: Boolean) {
        // Every data row shifts by two when the mode flips, so an actual change needs a full
        // refresh.
        if (searchMode == search) return
        searchMode = search
        notifyDataSetChanged()
    }

    fun update(list: List<DataItem>) {
        items.clear()
        items.addAll(list)
        // Search results do not replace the strip's categories.
        if (!searchMode) categoryManager.setCategories(headers(list))
        notifyDataSetChanged()
    }

    fun setHeaderInfoListener(listener: () -> Unit) {
        headerInfoListener = listener
        // Rebinds the info row so it shows or collapses; in search mode position 0 is a data row
        // instead.
        if (!searchMode) notifyItemChanged(0)
    }

    fun categoryChanged(productsCategory: ProductsCategory) {
        // The strip is only rebound when the selection really changed and the strip is on screen.
        if (categoryManager.select(productsCategory) && !searchMode) notifyItemChanged(1)
    }

    /**
     * -1 means no sticky row.
     */
    override fun getStickyPosition(): Int = if (searchMode || items.isEmpty()) -1 else 1

    private fun offset() = if (searchMode) 0 else additionalItems

    private fun headers(list: List<DataItem>) =
        list.filterIsInstance<DataItem.Header>().map { it.productsCategory }

    override fun getItemCount(): Int = items.size + offset()

    /**
     * Example: in normal mode position 5 maps to items[3]; in search mode it maps to items[5].
     */
    override fun getItemViewType(position: Int): Int {
        if (!searchMode && position == 0) return TYPE_INFO
        if (!searchMode && position == 1) return TYPE_CATEGORIES
        // This when has no else branch, so Header and Product are the only DataItem subtypes.
        return when (items[position - offset()]) {
            is DataItem.Header -> TYPE_HEADER
            is DataItem.Product -> TYPE_PRODUCT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_INFO -> InfoVH(inflater.inflate(R.layout.item_catalog_info, parent, false))
            TYPE_CATEGORIES -> CategoriesVH(inflater.inflate(R.layout.item_catalog_categories, parent, false))
            TYPE_HEADER -> HeaderVH(inflater.inflate(R.layout.item_catalog_header, parent, false))
            else -> ProductVH(inflater.inflate(R.layout.item_catalog_product, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is InfoVH -> holder.bind()
            is CategoriesVH -> holder.bind()
            is HeaderVH -> holder.title.text = (items[position - offset()] as DataItem.Header).productsCategory.description.title
            is ProductVH -> holder.bind(items[position - offset()] as DataItem.Product)
        }
    }

    private fun onCategoryClicked(category: ProductsCategory) {
        // The index is in items, not an adapter position. Example: a header at items[4] is
        // reported as 4, while its row sits at position 6 in normal mode, which is 4 plus
        // additionalItems.
        val index = items.indexOfFirst { it is DataItem.Header && it.productsCategory.id == category.id }
        // A category with no header in the current items does nothing.
        if (index < 0) return
        if (categoryManager.select(category)) notifyItemChanged(1)
        listener.onCategoryItemClicked(index)
    }

    /**
     * With no listener set, the row collapses to zero height and is invisible, so it still holds
     * position 0 and the offset of two stays valid.
     */
    inner class InfoVH(view: View) : RecyclerView.ViewHolder(view) {
        fun bind() {
            val action = headerInfoListener
            // Assigning layoutParams again makes the view lay out with the new height.
            itemView.layoutParams = itemView.layoutParams.apply {
                height = if (action == null) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
            }
            itemView.visibility = if (action == null) View.INVISIBLE else View.VISIBLE
            itemView.setOnClickListener { action?.invoke() }
        }
    }

    /**
     * Holds its own horizontal RecyclerView, with one chip adapter created per holder.
     */
    inner class CategoriesVH(view: View) : RecyclerView.ViewHolder(view) {
        private val list: RecyclerView = view.findViewById(R.id.item_catalog_categories_rv)
        private val chips = CategoryChipAdapter()

        init {
            list.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            list.adapter = chips
        }

        fun bind() {
            // The whole chip list is rebound because both the categories and the selection may
            // have changed since the last bind.
            chips.notifyDataSetChanged()
            // Skips scrolling when nothing is selected (index -1).
            categoryManager.selectedIndex().takeIf { it >= 0 }?.let { list.scrollToPosition(it) }
        }
    }

    /**
     * Reads straight from categoryManager without a copy, so its count follows the last
     * setCategories call. Refreshes arrive through CategoriesVH.bind whenever row 1 is rebound.
     */
    inner class CategoryChipAdapter : RecyclerView.Adapter<CategoryChipAdapter.ChipVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ChipVH(LayoutInflater.from(parent.context).inflate(R.layout.item_catalog_category, parent, false))

        override fun getItemCount(): Int = categoryManager.categories.size

        override fun onBindViewHolder(holder: ChipVH, position: Int) {
            val category = categoryManager.categories[position]
            val selected = categoryManager.isSelected(category)
            holder.title.text = category.description.title
            holder.title.isSelected = selected
            holder.title.setTextColor(
                ContextCompat.getColor(context, if (selected) R.color.delivery_category_selected else R.color.delivery_category_text)
            )
            // The tap goes through onCategoryClicked, which selects, rebinds the strip and reports
            // the index.
            holder.itemView.setOnClickListener { onCategoryClicked(category) }
        }

        inner class ChipVH(view: View) : RecyclerView.ViewHolder(view) {
            val title: AppCompatTextView = view.findViewById(R.id.item_catalog_category_title)
        }
    }

    class HeaderVH(view: View) : RecyclerView.ViewHolder(view) {
        val title: AppCompatTextView = view.findViewById(R.id.item_catalog_header_title)
    }

    inner class ProductVH(view: View) : RecyclerView.ViewHolder(view) {
        private val image: AppCompatImageView = view.findViewById(R.id.item_catalog_product_iv)
        private val title: AppCompatTextView = view.findViewById(R.id.item_catalog_product_title)
        private val desc: AppCompatTextView = view.findViewById(R.id.item_catalog_product_desc)
        private val price: AppCompatTextView = view.findViewById(R.id.item_catalog_product_price)
        private val quantity: AppCompatTextView = view.findViewById(R.id.item_catalog_product_quantity)

        fun bind(row: DataItem.Product) {
            val product = row.product
            title.text = product.description.title
            desc.text = product.description.subtitle
            // Shows the product's own price, not a price with modifications.
            price.text = formatHelper.formatPrice(product.price)
            glide.load(product.image).placeholder(App.generalIcons.placeholderId).into(image)
            // In view-only mode the basket is not consulted and the badge stays hidden.
            val inBasket = if (isViewOnly) 0 else basketManager.quantityOf(product.id)
            quantity.visibility = if (inBasket > 0) View.VISIBLE else View.GONE
            quantity.text = context.getString(R.string.delivery_in_basket_quantity, inBasket)
            itemView.setOnClickListener {
                // Unlike a category tap, this reports the adapter position, offset included.
                // Example: in normal mode the first product after a header at items[0] is reported
                // as 3.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) listener.onCatalogItemClicked(position, product)
            }
        }
    }
}
