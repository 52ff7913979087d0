/*
 * Lists establishments that offer pickup so the user can switch the one currently selected,
 * building on BaseEstablishmentsFragment through the view lookups, filter, adapter setup and
 * list-loaded hooks overridden here. A tap on the establishment that is already current just
 * navigates back. A tap on another asks restaurantsViewModel to compare its content with the
 * basket. The answer arrives on establishmentsContentSameEvent and either switches at once or
 * first shows a confirmation dialog. A successful change then navigates back, and a failed one
 * swaps the progress bar for the error view.
 */
package club.dalvevan.pizzaday.view.establishment.changeEstablishment

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.models.DeliveryType
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.view.dialog.DialogBuilder
import club.dalvevan.pizzaday.view.establishment.BaseEstablishmentsFragment
import club.dalvevan.pizzaday.view.establishment.DistanceClickListener
import club.dalvevan.pizzaday.view.establishment.EstablishmentClickListener
import club.dalvevan.pizzaday.view.establishment.MapFragment
import club.dalvevan.pizzaday.view.fragments.Toolbar
import club.dalvevan.pizzaday.viewmodel.restaurants.LOCATION_PERMISSION

class ChangeEstablishmentFragment :
    BaseEstablishmentsFragment(R.layout.fragment_change_establishment),
    Toolbar,
    EstablishmentClickListener,
    DistanceClickListener {

    companion object {
        private const val currentEstablishmentIdKey = "CurrentEstablishmentId"

        /**
         * Callers pass this bundle as the fragment arguments; the key is private, so this is the
         * only way to supply the id that initializeListAdapter reads back.
         */
        fun getBundle(currentEstablishmentId: Int) =
            Bundle().apply {
                putInt(currentEstablishmentIdKey, currentEstablishmentId)
            }
    }

    override fun onEstablishmentClicked(
        establishmentDeliveryObject: EstablishmentDeliveryObject,
        wasSelectedBefore: Boolean,
    ) {
        // The current establishment needs no change, so the screen simply closes without calling
        // the view model.
        if (wasSelectedBefore) {
            findNavController().navigateUp()
            return
        }
        // The outcome is delivered asynchronously through establishmentsContentSameEvent, observed
        // in onViewCreated.
        restaurantsViewModel.compareEstablishmentContentWithBasket(establishmentDeliveryObject)
    }

    override fun onDistanceClicked(latitude: Float, longitude: Float) {
        openGoogleMapFragment(latitude, longitude)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatImageView>(R.id.fragment_change_establishment_toolbar_close)
            .setOnClickListener { findNavController().navigateUp() }
        // Every observer is bound to viewLifecycleOwner, so it stops receiving events once the
        // fragment's view is destroyed.
        restaurantsViewModel.restaurantChangedEvent.observe(viewLifecycleOwner) {
            findNavController().navigateUp()
        }
        // The progress bar is hidden before the error view is shown, so the two never appear
        // together after a failed change.
        restaurantsViewModel.restaurantChangedErrorEvent.observe(viewLifecycleOwner) {
            getProgressBarView(view).visibility = View.GONE
            getErrorView(view).visibility = View.VISIBLE
        }
        restaurantsViewModel.establishmentsContentSameEvent.observe(viewLifecycleOwner) {
            // A null content result ends the observer with no action, so a given event payload is
            // acted on at most once.
            val (isSame, establishment) = it.getContentIfNotHandled() ?: return@observe
            // When the basket matches the chosen establishment, it is switched directly, skipping
            // the dialog.
            if (isSame) {
                restaurantsViewModel.changeEstablishment(establishment)
                return@observe
            }
            // Basket content differs: ask before switching the establishment
            DialogBuilder(DialogBuilder.DialogType.SMALL)
                .dialog
                .title(getString(R.string.confirm_order_change_warning))
                .isClosable(true)
                .onOkBtnText(getString(R.string.confirm_change_button))
                .onOkBtnClickAction { restaurantsViewModel.changeEstablishment(establishment) }
                .build()
                .show(
                    parentFragmentManager,
                    "ChangeEstablishmentDialog"
                )
        }
    }

    override fun getProgressBarView(root: View): View =
        root.findViewById(R.id.fragment_change_establishment_progress)

    override fun getErrorView(root: View): View =
        root.findViewById(R.id.fragment_change_establishment_error)

    override fun getEmptyEstablishmentView(root: View): View =
        root.findViewById(R.id.fragment_change_establishment_empty_block)

    override fun getRecyclerView(root: View): RecyclerView =
        root.findViewById(R.id.fragment_change_establishment_rv)

    override fun getRefreshLayout(root: View): SwipeRefreshLayout =
        root.findViewById(R.id.fragment_change_establishment_refresh_view)

    override fun initializeListAdapter(list: ArrayList<EstablishmentDeliveryObject>) {
        // If the fragment has no arguments, this yields -1; a bundle that lacks the key yields 0,
        // which is Bundle.getInt's default.
        val currentRestId = arguments?.getInt(currentEstablishmentIdKey) ?: -1
        val listAdapter = ChangeEstablishmentAdapter(
            clickListener = this,
            distanceClickListener = this,
            hasLocation = isLocationValid(),
            currentEstablishmentId = currentRestId
        )
        listAdapter.setItems(list)
        // If the view is already gone, the safe calls leave the list without an adapter instead of
        // throwing.
        view?.findViewById<RecyclerView>(R.id.fragment_change_establishment_rv)?.adapter = listAdapter
    }

    // Only establishments that offer pickup
    override fun filter(list: ArrayList<EstablishmentDeliveryObject>) =
        ArrayList(
            list.filter { it.hasDeliveryType(DeliveryType.PICKUP) }
        )

    override fun onEstablishmentsListLoaded(list: ArrayList<EstablishmentDeliveryObject>) {
        // The label lets the elvis return below leave only this block when the layout has no map
        // button.
        view?.run getView@{
            val mapButton =
                findViewById<AppCompatImageView>(R.id.fragment_change_establishment_toolbar_map)
                    ?: return@getView
            // The listener captures this particular list; a later load replaces it, so the map
            // always opens with the most recently loaded list.
            mapButton.setOnClickListener {
                findNavController().navigate(
                    R.id.action_changeEstablishmentFragment_to_mapFragment,
                    MapFragment.getBundle(
                        list,
                        restaurantsViewModel.permossionStatus == LOCATION_PERMISSION.GRANTED
                    )
                )
            }
        }
    }
}
