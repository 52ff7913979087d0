/*
 * Handles a tap on a gallery thumbnail by navigating to the full gallery screen at that position
 * with a shared-element transition. An AtomicBoolean taken from the fragment acts as a lock so
 * overlapping taps are ignored, and back navigation is disabled in the meantime. Two delayed posts
 * on the fragment's view scroll the inline gallery to the tapped item after 200 ms and re-enable
 * back and release the lock after 800 ms.
 */
package club.dalvevan.pizzaday.view.establishment

import android.view.View
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.view.activity.interfaces.OnBackPressedSelector
import club.dalvevan.pizzaday.view.establishment.gallery.RestaurantGalleryFragment
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController

internal class GalleryItemClickListener(private val fragment: EstablishmentDetailsFragment,
                                        private val gallery: List<String>) : OnListItemClicked {

    override fun onListItemClicked(position: Int, view: View) {
        // compareAndSet claims the lock in one step; a tap arriving while it is still true returns
        // without navigating.
        if (!fragment.isSomeTransitionInProcess().compareAndSet(false, true)) {
            return
        }

        // Back navigation stays disabled until the shared element transition has finished
        val onBackPressedSelector = fragment.activity as OnBackPressedSelector
        onBackPressedSelector.isBackPressedEnabled = false

        fragment.view?.postDelayed({
            scrollGalleryTo(position)
        }, 200)

        fragment.view?.postDelayed({
            restoreAfterTransition(onBackPressedSelector)
        }, 800)

        val bundle = RestaurantGalleryFragment.getBundle(position, ArrayList(gallery))
        fragment.findNavController()
                .navigate(
                        R.id.action_restaurantDetailsFragment_to_restaurantGalleryFragment,
                        bundle,
                        null,
                        FragmentNavigatorExtras(view to position.toString())
                )
    }

    private fun scrollGalleryTo(position: Int) {
        fragment.galleryRV.smoothScrollToPosition(position)
    }

    private fun restoreAfterTransition(onBackPressedSelector: OnBackPressedSelector) {
        onBackPressedSelector.isBackPressedEnabled = true
        fragment.isSomeTransitionInProcess().set(false)
    }
}
