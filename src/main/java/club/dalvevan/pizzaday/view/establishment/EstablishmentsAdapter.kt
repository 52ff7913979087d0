/*
 * Base RecyclerView adapter that keeps its own list of establishments plus a distance flag;
 * subclasses supply the view holders and binding, and setItems swaps in new data.
 */
package club.dalvevan.pizzaday.view.establishment

import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject

abstract class EstablishmentsAdapter<VH : RecyclerView.ViewHolder>(distanceAvailable: Boolean) :
        RecyclerView.Adapter<VH>() {

    protected var distanceAvailable = distanceAvailable

    private val itemList = mutableListOf<EstablishmentDeliveryObject>()

    /**
     * Exposes the same backing list without mutators, so it reflects every later setItems call.
     */
    val list
        get() = itemList as List<EstablishmentDeliveryObject>

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Leaving distanceAvailable out keeps the current flag; the old items are cleared first, so
     * repeated calls never accumulate entries.
     */
    open fun setItems(
        items: ArrayList<EstablishmentDeliveryObject>,
        distanceAvailable: Boolean = this.distanceAvailable
    ) {
        this.distanceAvailable = distanceAvailable
        itemList.clear()
        itemList.addAll(items)
        notifyDataSetChanged()
    }
}
