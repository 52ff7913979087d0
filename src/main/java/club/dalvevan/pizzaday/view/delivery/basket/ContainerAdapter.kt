/*
 * Wraps another adapter as a list of exactly one row, a title above a horizontal RecyclerView, so
 * a carousel can sit inside an outer list. Binding applies the title, a top margin and start/end
 * padding taken from dimension resources. It then attaches the inner adapter to the row's list.
 */
package club.dalvevan.pizzaday.view.delivery.basket

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.R

class ContainerAdapter(
    val context: Context,
    val inner: RecyclerView.Adapter<*>,
    val title: String,
    @DimenRes val topMargin: Int = R.dimen.delivery_container_margin_top,
    @DimenRes val paddingStart: Int = R.dimen.delivery_container_padding,
    @DimenRes val paddingEnd: Int = R.dimen.delivery_container_padding
) : RecyclerView.Adapter<ContainerAdapter.ContainerVH>() {

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContainerVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_container, parent, false)
        return ContainerVH(view)
    }

    override fun onBindViewHolder(holder: ContainerVH, position: Int) {
        val resources = context.resources
        holder.title.text = title
        (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = resources.getDimensionPixelSize(topMargin)
            holder.itemView.layoutParams = it
        }
        // Relative padding follows layout direction; with clipToPadding off, items scroll into the
        // padded area.
        holder.list.setPaddingRelative(
            resources.getDimensionPixelSize(paddingStart), 0,
            resources.getDimensionPixelSize(paddingEnd), 0
        )
        // The identity check avoids setting the same adapter again on rebind, which would make the
        // inner list drop and recreate its item views.
        if (holder.list.adapter !== inner) holder.list.adapter = inner
    }

    class ContainerVH(view: View) : RecyclerView.ViewHolder(view) {
        val title: AppCompatTextView = view.findViewById(R.id.item_container_title)
        /**
         * The row's list always lays out horizontally.
         */
        val list: RecyclerView = view.findViewById<RecyclerView>(R.id.item_container_rv).apply {
            layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            clipToPadding = false
        }
    }
}
