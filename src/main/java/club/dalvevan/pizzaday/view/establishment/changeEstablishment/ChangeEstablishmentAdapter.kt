/*
 * Lists establishments to choose a different one from. The row whose id equals
 * currentEstablishmentId is marked as current, and rows are created and bound the same way as in
 * the main establishment list.
 */
package club.dalvevan.pizzaday.view.establishment.changeEstablishment

import android.view.ViewGroup

import club.dalvevan.pizzaday.view.establishment.DistanceClickListener
import club.dalvevan.pizzaday.view.establishment.EstablishmentClickListener
import club.dalvevan.pizzaday.view.establishment.EstablishmentViewHolder
import club.dalvevan.pizzaday.view.establishment.EstablishmentsAdapter

import com.bumptech.glide.Glide

class ChangeEstablishmentAdapter(
    private val clickListener: EstablishmentClickListener,
    private val distanceClickListener: DistanceClickListener,
    hasLocation: Boolean,
    private val currentEstablishmentId: Int
) : EstablishmentsAdapter<EstablishmentViewHolder>(hasLocation) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EstablishmentViewHolder.create(parent)

    override fun onBindViewHolder(holder: EstablishmentViewHolder, position: Int) {
        val establishment = list[position]
        // Glide.with(itemView) scopes each image load to the fragment or activity hosting that
        // row.
        holder.bind(
            establishment,
            Glide.with(holder.itemView),
            distanceAvailable,
            establishment.id == currentEstablishmentId,
            clickListener,
            distanceClickListener
        )
    }
}
