/*
 * Lists moneybox savings under a fixed header, so adapter position 0 is the header and position n
 * shows list entry n - 1. Tapping an entry that has a bonus posts a MoneyBoxItemClickEvent on the
 * default EventBus, carrying the entry's list index as text. Tapping the header calls the listener
 * set through setInfoClickListener. addSavings swaps the contents of the list the adapter was
 * built with, which is the same object the caller passed in.
 */
package club.dalvevan.pizzaday.view.moneybox

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.databinding.MoneyboxHeaderBinding
import club.dalvevan.pizzaday.databinding.MoneyboxListItemBinding
import club.dalvevan.pizzaday.models.MoneyboxSavingsResponse
import club.dalvevan.pizzaday.usecases.RxEvent
import com.bumptech.glide.Glide
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

class MoneyBoxAdapter(
    val appContext: Context,
    private val moneyboxSavingsList: ArrayList<MoneyboxSavingsResponse>
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Read at click time, so header taps do nothing until setInfoClickListener runs.
     */
    private var infoClickListener: (() -> Unit)? = null

    companion object {
        private const val HEADER = 0
        private const val LIST_ITEM = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = LayoutInflater.from(parent.context)
        lateinit var holder: ViewHolder
        if (viewType == HEADER) {
            val binding = MoneyboxHeaderBinding.inflate(layout, parent, false)
            holder = MoneyBoxHeaderVH(binding)
        }
        else {
            val binding = MoneyboxListItemBinding.inflate(layout, parent, false)
            holder = MoneyBoxVH(binding)
        }
        return holder
    }

    override fun getItemCount(): Int {
        // One extra position for the header, so an empty list still shows the header alone.
        return moneyboxSavingsList.size + 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is MoneyBoxVH) {
            // Shifts past the header: position 3 binds list entry 2, and 2 is also the index sent
            // in the click event.
            holder.bind(moneyboxSavingsList[position - 1], position - 1)
        }
        else if (holder is MoneyBoxHeaderVH) {
            holder.bindHeader()
        }
    }

    inner class MoneyBoxVH(private val binding: MoneyboxListItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(moneybox: MoneyboxSavingsResponse, position: Int) {
            with(binding) {
                moneyBoxTitle.text = moneybox.description.title
                moneyBoxBonusAmount.text = moneybox.bonusAmount.toString()
                // Shows the remaining amount; totalProgress 10 and progress 7 give 3.
                moneyBoxItemSubtitle.text =
                    appContext.getString(
                        R.string.moneybox_buy_for_present,
                        (moneybox.totalProgress - moneybox.progress).toString()
                    )
                moneyBoxProgressHorizontal.max = moneybox.totalProgress
                moneyBoxProgressHorizontal.progress = moneybox.progress

                // Entries without a bonus are dimmed and disabled; both branches reset alpha,
                // enabled state and click listener because a recycled holder would otherwise keep
                // the previous entry's setup.
                if (moneybox.bonusAmount < 1) {
                    moneyBoxListItemImg.alpha = 0.5f
                    moneyBoxItem.isEnabled = false
                    moneyBoxItem.setOnClickListener {  }
                }
                else {
                    moneyBoxListItemImg.alpha = 1f
                    moneyBoxItem.isEnabled = true
                    moneyBoxItem.setOnClickListener {
                        EventBus.getDefault()
                            .post(it?.let { RxEvent.MoneyBoxItemClickEvent(position.toString()) })
                    }
                }

                Glide.with(appContext)
                    .asDrawable()
                    .load(moneybox.image)
                    .placeholder(R.drawable.ic_gift)
                    .into(moneyBoxListItemImg)

            }
        }
    }

    inner class MoneyBoxHeaderVH(private val binding: MoneyboxHeaderBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bindHeader() {
            with(binding) {
                // Both header images get the accent color from resources.
                val headerTint = ColorStateList
                    .valueOf(ContextCompat.getColor(appContext, R.color.accent))
                moneyBoxHeaderInfoImg.imageTintList = headerTint
                moneyBoxImage.imageTintList = headerTint

                root.setOnClickListener {
                    infoClickListener?.invoke()
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) HEADER
        else LIST_ITEM
    }

    /**
     * Clears and refills the existing list in place, then redraws every row, header included.
     */
    fun addSavings(moneyboxSavingsList: ArrayList<MoneyboxSavingsResponse>) {
        this.moneyboxSavingsList.clear()
        this.moneyboxSavingsList.addAll(moneyboxSavingsList)
        notifyDataSetChanged()
    }

    fun setInfoClickListener(listener: () -> Unit) {
        infoClickListener = listener
        // Rebinds only the header row at position 0.
        notifyItemChanged(0)
    }
}
