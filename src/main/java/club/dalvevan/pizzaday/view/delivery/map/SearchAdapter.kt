/*
 * Lists address suggestions with a title, an optional city line and a check mark on the chosen
 * address, and reports taps through OnSearchClickListener. Rows come from a mutable copy of the
 * list that updateData replaces whole. Setting chosen redraws every row, and the check mark
 * appears only in DEFAULT mode.
 */
package club.dalvevan.pizzaday.view.delivery.map

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.models.AddressObject

class SearchAdapter(
    context: Context,
    private val defaultAdapterMode: SearchAdapter.Companion.Mode,
    initialList: ArrayList<AddressObject>,
    private val onClicked: OnSearchClickListener
) : RecyclerView.Adapter<SearchAdapter.AddressViewHolder>() {

    interface OnSearchClickListener {
        fun onAddressClicked(address: AddressObject?)
    }

    /**
     * Copied from the initial list, so the caller's list is not changed by updateData.
     */
    val list: ArrayList<AddressObject> = ArrayList(initialList)

    /**
     * Every assignment triggers a full refresh so the check mark moves to the right row.
     */
    var chosen: AddressObject? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: AppCompatTextView = view.findViewById(R.id.item_search_address_tv_title)
        val city: AppCompatTextView = view.findViewById(R.id.item_search_address_tv_city)
        val check: AppCompatImageView = view.findViewById(R.id.item_search_address_iv_check)
    }

    fun updateData(newList: ArrayList<AddressObject>) {
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder =
        AddressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_address, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val address = list[position]
        // The secondary address is preferred as the title, with the full address as fallback.
        holder.title.text = address.secondaryAddress ?: address.address
        holder.city.text = address.city
        // An empty city hides its line.
        holder.city.visibility = if (address.city.isEmpty()) View.GONE else View.VISIBLE
        // Rows match the chosen address by secondaryAddress alone, so if both are null, null
        // equals null and the row is marked.
        val isChosen = defaultAdapterMode == SearchAdapter.Companion.Mode.DEFAULT &&
            chosen?.let { it.secondaryAddress == address.secondaryAddress } == true
        holder.check.visibility = if (isChosen) View.VISIBLE else View.GONE
        // The listener captures the address bound to this row.
        holder.itemView.setOnClickListener { onClicked.onAddressClicked(address) }
    }

    companion object {
        enum class Mode {
            DEFAULT,
            /**
             * Mode in which no row ever shows the check mark.
             */
            DEFAULT_NO_CHOOSE
        }
    }
}
