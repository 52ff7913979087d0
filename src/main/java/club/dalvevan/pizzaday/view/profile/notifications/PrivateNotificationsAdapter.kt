/*
 * Shows private notifications in a RecyclerView list and passes taps to two callbacks from the
 * owner, one to open an item and one to delete it. The owner replaces the whole list through
 * setItems, and each bind styles a row by its read state.
 */
package club.dalvevan.pizzaday.view.profile.notifications

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.databinding.ItemPrivateNotificationBinding
import club.dalvevan.pizzaday.model.network.dtos.PrivateNotificationsObject

class PrivateNotificationsAdapter(
    private val onOpen: (PrivateNotificationsObject) -> Unit,
    private val onDelete: (PrivateNotificationsObject) -> Unit
) : RecyclerView.Adapter<PrivateNotificationsAdapter.NotificationVH>() {

    private val items = ArrayList<PrivateNotificationsObject>()

    /**
     * Copies the given list into the adapter's own list and redraws every row; an empty list
     * leaves no rows.
     */
    fun setItems(list: List<PrivateNotificationsObject>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationVH =
        NotificationVH(ItemPrivateNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: NotificationVH, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    inner class NotificationVH(private val binding: ItemPrivateNotificationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Read rows hide the unread marker with INVISIBLE, which keeps its space, and use a normal
         * title; unread rows show the marker and a bold title. Listeners are set again on each
         * bind because a reused holder must call back with its new item.
         */
        fun bind(item: PrivateNotificationsObject) {
            binding.itemPrivateNotificationTitle.text = item.title.orEmpty()
            binding.itemPrivateNotificationText.text = item.text.orEmpty()
            binding.itemPrivateNotificationDate.text = item.date.orEmpty()
            binding.itemPrivateNotificationUnread.visibility = if (item.isRead) View.INVISIBLE else View.VISIBLE
            binding.itemPrivateNotificationTitle.setTypeface(
                null,
                if (item.isRead) Typeface.NORMAL else Typeface.BOLD
            )
            binding.itemPrivateNotificationContainer.setOnClickListener { onOpen(item) }
            binding.itemPrivateNotificationDelete.setOnClickListener { onDelete(item) }
        }
    }
}
