/*
 * Fills gallery cells from a list of image URLs, loading each one with Glide and the app
 * placeholder. Each cell gets a click callback and a transition name, both based on its position.
 * The view holder clips every image to rounded corners with a 10-pixel radius.
 */
package club.dalvevan.pizzaday.view.establishment

import android.content.Context
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.pizzaday.App
import club.dalvevan.pizzaday.R

import com.bumptech.glide.Glide

class GalleryAdapter(
    val context: Context,
    val list: List<String>,
    val listener : OnListItemClicked
) : RecyclerView.Adapter<GalleryAdapter.GalleryAdapterVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryAdapterVH {
        val view = LayoutInflater.from(context).inflate(
            R.layout.restaurant_gallery_item,
            parent,
            false
        )

        return GalleryAdapterVH(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: GalleryAdapterVH, position: Int) {
        val item = list[position]

        Glide.with(context)
            .load(item)
            .placeholder(App.generalIcons.placeholderId)
            .into(holder.image)

        // The callback gets the position captured at bind time along with the clicked view.
        holder.image.setOnClickListener{
            listener.onListItemClicked(position, it)
        }

        // Position 2, for example, gives "galleryHolderIV2", so each cell's name is unique for a
        // shared-element transition.
        holder.image.transitionName = "galleryHolderIV$position"
    }

    class GalleryAdapterVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val image: ImageView = itemView.findViewById<AppCompatImageView>(R.id.restaurant_gallery_iv)

        init {
            val curveRadius = 10F

            // The rounded rectangle spans the view's current width and height. clipToOutline below
            // is what makes the drawing follow that shape.
            image.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    outline?.setRoundRect(0, 0, view!!.width, view.height, curveRadius)
                }
            }
            image.clipToOutline = true
        }
    }

}
