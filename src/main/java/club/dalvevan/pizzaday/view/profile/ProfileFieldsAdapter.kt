/*
 * RecyclerView adapter for profile menu rows, each a title with an optional count badge and a
 * click callback. Items and badge counts are stored separately. Badges are keyed by item key, so
 * they survive setItems and apply to any later row with that key. Rows flagged isOther never show
 * a badge.
 */
package club.dalvevan.pizzaday.view.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.databinding.ItemProfileFieldBinding

class ProfileFieldsAdapter(
    private val onItemClicked: (ProfileItem) -> Unit
) : RecyclerView.Adapter<ProfileFieldsAdapter.ProfileItemVH>() {

    /**
     * key drives badge lookup and click routing. value is read only for isOther rows.
     */
    data class ProfileItem(
        val key: String,
        val title: String,
        val value: String? = null,
        val isOther: Boolean = false
    )

    private val items = ArrayList<ProfileItem>()
    /**
     * Keyed by ProfileItem.key. A count of 0 or below hides the badge.
     */
    private val badges = HashMap<String, Int>()

    fun setItems(list: List<ProfileItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setBadge(key: String, count: Int) {
        badges[key] = count
        // Refreshes only the first non-other row with this key. If no such row exists yet, the
        // count is still stored and shows once the items are set.
        items.indexOfFirst { it.key == key && !it.isOther }
            .takeIf { it >= 0 }
            ?.let { notifyItemChanged(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileItemVH =
        ProfileItemVH(ItemProfileFieldBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ProfileItemVH, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    inner class ProfileItemVH(private val binding: ItemProfileFieldBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ProfileItem) {
            binding.itemProfileFieldTitle.text = item.title
            val badge = if (item.isOther) 0 else badges[item.key] ?: 0
            binding.itemProfileFieldBadge.visibility = if (badge > 0) View.VISIBLE else View.GONE
            // The text is set even when the badge is hidden, so a recycled holder never keeps an
            // old count.
            binding.itemProfileFieldBadge.text = badge.toString()
            binding.itemProfileFieldContainer.setOnClickListener { onItemClicked(item) }
        }
    }
}
