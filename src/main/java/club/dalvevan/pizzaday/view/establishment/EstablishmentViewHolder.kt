/*
 * A view holder for an establishment row, plus the distance formatter shared with the details
 * screen. create inflates the row layout. bind fills the title, address and image, shows a
 * tappable distance only when allowed and known, marks the current selection, and forwards row
 * taps together with whether the row was current.
 */
package club.dalvevan.pizzaday.view.establishment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.pizzaday.App
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject

import com.bumptech.glide.RequestManager

import java.util.Locale

class EstablishmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup) = EstablishmentViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_establishment, parent, false)
        )
    }

    val image: ImageView = itemView.findViewById(R.id.item_establishment_iv)
    val title: TextView = itemView.findViewById(R.id.item_establishment_title)
    val address: TextView = itemView.findViewById(R.id.item_establishment_address)
    val distance: TextView = itemView.findViewById(R.id.item_establishment_distance)
    val selected: View = itemView.findViewById(R.id.item_establishment_selected)

    init {
        // A fixed 16f radius here, unlike the dimension resource used on the details screen.
        image.outlineProvider = CurvedOutlineProvider(16f)
        image.clipToOutline = true
    }

    fun bind(
        establishment: EstablishmentDeliveryObject,
        glide: RequestManager,
        distanceAvailable: Boolean,
        isCurrent: Boolean,
        clickListener: EstablishmentClickListener,
        distanceListener: DistanceClickListener
    ) {
        title.text = establishment.description.title
        address.text = establishment.description.address
        glide.load(establishment.image)
            .placeholder(App.generalIcons.placeholderId)
            .into(image)

        val meters = establishment.distance
        // The else branch also clears the click listener, so a recycled row does not keep an
        // earlier establishment's coordinates.
        if (distanceAvailable && meters != null) {
            distance.visibility = View.VISIBLE
            distance.text = formatDistance(itemView.context, meters)
            distance.setOnClickListener {
                distanceListener.onDistanceClicked(
                    establishment.latitude.toFloat(),
                    establishment.longitude.toFloat()
                )
            }
        } else {
            distance.visibility = View.GONE
            distance.setOnClickListener(null)
        }
        selected.visibility = if (isCurrent) View.VISIBLE else View.GONE
        // Rebound on every bind, so the tap reports this establishment and its current selection
        // state.
        itemView.setOnClickListener {
            clickListener.onEstablishmentClicked(establishment, isCurrent)
        }
    }
}

/**
 * Below 1000 the value is shown as whole meters, truncated: 999.9 shows as 999. From 1000 up it is
 * kilometres to one decimal in the default locale: 1234 gives "1.2", or "1,2" in locales that use
 * a comma.
 */
fun formatDistance(context: Context, meters: Float): String =
    if (meters < 1000f) {
        context.getString(R.string.establishment_distance_m, meters.toInt())
    } else {
        context.getString(
            R.string.establishment_distance_km,
            String.format(Locale.getDefault(), "%.1f", meters / 1000f)
        )
    }
