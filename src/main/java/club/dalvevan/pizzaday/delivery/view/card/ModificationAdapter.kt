/*
 * Shows modifications as rows with a checkbox (multiple type) or radio button (single type) and
 * keeps the shared modificationIds list in step with the user's taps. onBindViewHolder sets each
 * row's checked state from modificationIds with the listener detached, makes the whole row the tap
 * target, and then attaches a listener that reports to OnIngredientCheckListener and edits
 * modificationIds. In single mode, lastCheckedPosition and lastModificationId track the current
 * choice so the previous one can be dropped and its row redrawn.
 */
package club.dalvevan.pizzaday.delivery.view.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.models.Modification
import club.dalvevan.pizzaday.models.ModificationType
import club.dalvevan.pizzaday.utils.ViewFormatHelper

class ModificationAdapter(
    val appContext: Context,
    val modifications: ArrayList<Modification>,
    val modificationIds: ArrayList<Int>,
    val type: ModificationType,
    val formatHelper: ViewFormatHelper,
    val listener: OnIngredientCheckListener
): RecyclerView.Adapter<ModificationAdapter.IngredientAdapterVH>(){
    /**
     * Stays -1 until a checked row is bound or tapped; it is updated by setChecked and by the
     * single-mode listener.
     */
    var lastCheckedPosition: Int = -1
    var lastModificationId:Int = -1
    /**
     * Both types inflate the same layout; onBindViewHolder decides which button is visible.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredientAdapterVH =
        when (type){
            ModificationType.multiple -> IngredientAdapterVH(
                LayoutInflater.from(appContext).inflate(R.layout.item_modification, parent, false))
            ModificationType.single -> IngredientAdapterVH(
                LayoutInflater.from(appContext).inflate(R.layout.item_modification, parent, false))
        }

    override fun getItemCount(): Int = modifications.size

    override fun onBindViewHolder(holder: IngredientAdapterVH, position: Int) {
        val modification = modifications[position]
        holder.title.text = modification.description.title
        // Free modifications show no price, and priced ones get a "+ " prefix before
        // formatHelper's text.
        holder.price.text = if(modification.price == 0.0) "" else  "+ ${formatHelper.formatPrice(modification.price)}"
        when(type){
            // The order matters: the state is set before the listener is attached, so binding does
            // not fire it.
            ModificationType.multiple -> {
                holder.rb.visibility = View.GONE
                holder.cb.visibility = View.VISIBLE
                setChecked(holder.cb, modification, position)
                setItemClickList(holder.cb, holder.itemView)
                setCheckedList(holder.cb, modification, position)
            }
            ModificationType.single -> {
                holder.rb.visibility = View.VISIBLE
                holder.cb.visibility = View.GONE
                setChecked(holder.rb, modification, position)
                setItemClickList(holder.rb, holder.itemView)
                setCheckedList(holder.rb, modification, position)
            }
        }
    }

    fun setChecked(btn: CompoundButton, modification: Modification, pos: Int){
        // A recycled holder still carries the previous row's listener; changing the state with it
        // attached would add or drop that row's id in modificationIds.
        removeListener(btn)
        // A match also marks this row as the last checked one, so in single mode the most recently
        // bound checked row is the one cleared later.
        if(modificationIds.contains(modification.id)){
            btn.isChecked = true
            lastCheckedPosition = pos
            lastModificationId = modification.id
        } else {
            btn.isChecked = false
        }
    }
    fun removeListener(btn: CompoundButton){
        btn.setOnCheckedChangeListener { _, _ -> }
    }

    fun setItemClickList(btn: CompoundButton, view: View) {
        // The button is disabled so only row taps change it. In single mode, tapping an already
        // checked radio does nothing, so a choice can be switched but not cleared.
        btn.isEnabled = false
        view.setOnClickListener {
            if (type != ModificationType.single || !btn.isChecked) btn.isChecked = !btn.isChecked
        }
    }

    fun setCheckedList(btn:CompoundButton, modification: Modification, position: Int) {
        btn.setOnCheckedChangeListener { _, isChecked ->
            listener.onCheckChanged(modification, isChecked)
            if (isChecked) modificationIds.add(modification.id) else modificationIds.remove(modification.id)
            if (type == ModificationType.single){
                // Single choice: drop the previously selected id and refresh its row
                modificationIds.firstOrNull {it == lastModificationId}?.let { modificationIds.remove(it) }
                notifyItemChanged(lastCheckedPosition)
                lastCheckedPosition = position
                lastModificationId = modification.id
            }
        }
    }


    /**
     * Each row holds both buttons, and binding hides one of them.
     */
    class IngredientAdapterVH(itemView: View): RecyclerView.ViewHolder(itemView){
        val title: AppCompatTextView = itemView.findViewById(R.id.item_modification_title)
        val cb: AppCompatCheckBox = itemView.findViewById(R.id.item_modification_checkbox)
        val rb: AppCompatRadioButton = itemView.findViewById(R.id.item_modification_rb)
        val price: AppCompatTextView = itemView.findViewById(R.id.item_modification_price)
    }
}
