/*
 * Binds establishment rows for the main list. Each row's view holder comes from
 * EstablishmentViewHolder.create. Binding passes the item, a Glide request manager tied to the
 * activity, the base adapter's distanceAvailable flag, a "current" flag and both listeners.
 */
package club.dalvevan.pizzaday.view.establishment

import android.view.ViewGroup

import club.dalvevan.pizzaday.view.activity.MainActivity

import com.bumptech.glide.Glide

class EstablishmentsAdapterImpl(
    activity: MainActivity,
    private val clickListener: EstablishmentClickListener,
    isLocationValid: Boolean,
    val token: String,
    private val adapterState: EstablishmentAdapterState,
    private val distanceListener: DistanceClickListener
) : EstablishmentsAdapter<EstablishmentViewHolder>(isLocationValid) {

    sealed class EstablishmentAdapterState {
        object SimpleAdapterState : EstablishmentAdapterState()
    }

    private val glide = Glide.with(activity)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EstablishmentViewHolder.create(parent)

    override fun onBindViewHolder(holder: EstablishmentViewHolder, position: Int) {
        // The when must be exhaustive over the sealed state, so adding a state subclass means
        // adding a branch here. The one state shown marks no row as current.
        val isCurrent = when (adapterState) {
            EstablishmentAdapterState.SimpleAdapterState -> false
        }
        holder.bind(list[position], glide, distanceAvailable, isCurrent, clickListener, distanceListener)
    }
}
