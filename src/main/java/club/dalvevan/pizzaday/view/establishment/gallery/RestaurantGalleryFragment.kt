/*
 * Shows a full-screen, swipeable gallery of image URLs starting at a given index, with a position
 * counter and a shared-element move transition from the opening screen. getBundle packs the index
 * and the URL list, and onViewCreated reads them back. It then builds a horizontal RecyclerView
 * that snaps one page at a time and updates the counter whenever scrolling settles. The enter
 * transition is held back until the pager has been laid out at the start page, so the shared image
 * has a target to land on.
 */
package club.dalvevan.pizzaday.view.establishment.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.transition.TransitionInflater

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.pizzaday.App
import club.dalvevan.pizzaday.R

import com.bumptech.glide.Glide

class RestaurantGalleryFragment : Fragment(R.layout.fragment_restaurant_gallery) {

    companion object {
        private const val positionKey = "Position"
        private const val galleryKey = "Gallery"

        fun getBundle(position: Int, gallery: ArrayList<String>) = Bundle().apply {
            putInt(positionKey, position)
            putStringArrayList(galleryKey, gallery)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The move transition animates the shared image from its place on the previous screen into
        // the pager page.
        sharedElementEnterTransition =
            TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing list gives an empty pager, and the counter still reads start + 1 against a
        // total of 0.
        val gallery = requireArguments().getStringArrayList(galleryKey) ?: arrayListOf()
        val startPosition = requireArguments().getInt(positionKey)
        val counter = view.findViewById<TextView>(R.id.fragment_restaurant_gallery_counter)

        // Postponed so the animation does not start before the target page exists. pager.post
        // resumes it once the queued layout has run.
        postponeEnterTransition()
        val layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        val pager = view.findViewById<RecyclerView>(R.id.fragment_restaurant_gallery_rv)
        pager.layoutManager = layoutManager
        pager.adapter = PageAdapter(gallery, startPosition)
        // The snap helper makes every fling settle on exactly one page.
        PagerSnapHelper().attachToRecyclerView(pager)
        // Jumps without animation so the tapped image is the first page seen.
        pager.scrollToPosition(startPosition)
        pager.post { startPostponedEnterTransition() }

        fun showCounter(position: Int) {
            counter.text = getString(R.string.establishment_gallery_counter, position + 1, gallery.size)
        }
        // Sets the counter now because the scroll listener only reacts once scrolling settles.
        showCounter(startPosition)
        pager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only a fully visible item counts. If no page is fully visible this returns
                    // NO_POSITION and the counter keeps its previous value.
                    val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (position != RecyclerView.NO_POSITION) showCounter(position)
                }
            }
        })

        view.findViewById<AppCompatImageView>(R.id.fragment_restaurant_gallery_close)
            .setOnClickListener { findNavController().navigateUp() }
    }

    private class PageAdapter(val gallery: List<String>, val sharedPosition: Int) :
        RecyclerView.Adapter<PageAdapter.PageVH>() {

        class PageVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val image: ImageView = itemView.findViewById(R.id.gallery_page_iv)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageVH(
            LayoutInflater.from(parent.context).inflate(R.layout.gallery_page_item, parent, false)
        )

        override fun getItemCount() = gallery.size

        override fun onBindViewHolder(holder: PageVH, position: Int) {
            // The page index becomes the transition name, for example "2" for the third image. The
            // opening screen must use the same name for the shared element to connect.
            holder.image.transitionName = position.toString()
            // The app-wide placeholder icon shows until the URL has loaded.
            Glide.with(holder.image)
                .load(gallery[position])
                .placeholder(App.generalIcons.placeholderId)
                .into(holder.image)
        }
    }
}
