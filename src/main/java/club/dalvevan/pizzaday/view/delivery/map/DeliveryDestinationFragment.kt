/*
 * Shows a map screen where the user picks a delivery destination. The fragment inflates its
 * layout, hands the map, progress and location views to the MapFragment base, and reacts to that
 * base's callbacks. Location callbacks put the current address at the head of a suggestion list
 * and move the camera. Tapping the search text opens a bottom sheet, and tapping a suggestion asks
 * SearchBottomSheetViewModel to fetch that place; its results then replace the list, behind the
 * current address. The accept button starts disabled and is enabled by onEstablishmentsLoaded;
 * accepting stores the searched address as the user's address, saves it and pops back.
 */
package club.dalvevan.pizzaday.view.delivery.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.delivery.view.changeEnabled
import club.dalvevan.pizzaday.models.AddressObject
import club.dalvevan.pizzaday.usecases.TransitionHelper
import club.dalvevan.pizzaday.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.pizzaday.view.activity.MainActivity
import club.dalvevan.pizzaday.viewmodel.DeliveryMapViewModel
import club.dalvevan.pizzaday.viewmodel.SearchBottomSheetViewModel

import javax.inject.Inject

class DeliveryDestinationFragment : MapFragment() {

    /**
     * Set in onCreateView, so callbacks that touch these lateinit views or the adapter must not
     * arrive before it runs, or they throw.
     */
    private lateinit var searchTv: TextView
    private lateinit var searchProgress: View

    private lateinit var searchRv: RecyclerView
    private lateinit var adapter: SearchAdapter

    @Inject
    lateinit var transitionHelper: TransitionHelper

    /**
     * Scoped to this fragment and built by the same viewModelFactory as the other view models.
     */
    private val searchViewModel by viewModels<SearchBottomSheetViewModel> { viewModelFactory }

    override fun onEstablishmentsLoaded() {
        // The view may already be gone when this callback fires, so the lookup is null-safe and
        // then does nothing.
        val bar = view?.findViewById<ProgressBar>(R.id.fragment_delivery_destination_progress_bar)
        bar?.visibility = View.GONE
        acceptButton.changeEnabled(true)
    }

    override fun onAddressLoaded(address: String) {
        searchTv.text = address
    }

    override fun onLocationLoaded(location: DeliveryMapViewModel.LocationHolder) {
        location.apply {
            currentLocation?.getContentIfNotHandled()?.let { address ->
                mapViewModel.currentAddress = address
                // Merge the current address with the listed ones, one entry per secondary address
                val updated = linkedSetOf<AddressObject>().apply {
                    add(address)
                    addAll(adapter.list)
                }.distinctBy { it.secondaryAddress }
                adapter.updateData(ArrayList(updated))
                // The camera follows the current location only when no user address is set yet, or
                // when the current-location control was clicked, which is then marked as used.
                if (deliveryViewModel.userAddress == null && address.toLatLng() != null) {
                    moveCamera(address.lat!!, address.lng!!)
                } else if (isCurrentLocationClicked()) {
                    address.toLatLng()?.let { moveCamera(it.latitude, it.longitude) }
                    setCurrentLocationUsed()
                }
            }
            // A search location moves the camera whichever branch above ran.
            searchLocation?.getContentIfNotHandled()?.let {
                moveCamera(it.latitude, it.longitude)
            }
        }
    }

    override fun isDelivery() = deliveryViewModel.isDelivery()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_delivery_destination, container, false)
        setMapView(root.findViewById(R.id.fragment_delivery_destination_mapview))
        setMapProgressView(root.findViewById(R.id.fragment_delivery_destination_progress))
        setCurrentLocation(root.findViewById(R.id.fragment_delivery_map_iv_center_loc))
        searchTv = root.findViewById(R.id.fragment_delivery_destination_tv_search)
        searchProgress = root.findViewById(R.id.fragment_delivery_destination_search_progressbar)
        acceptButton = root.findViewById(R.id.fragment_delivery_destination_btn_accept)
        searchRv = root.findViewById(R.id.fragment_delivery_destination_rv_list)

        root.findViewById<AppCompatImageView>(R.id.fragment_delivery_map_close).setOnClickListener {
            findNavController().popBackStack()
        }

        acceptButton.changeEnabled(false)
        // positionUpdated runs before currentAddress is read; with no current address the tap
        // opens nothing.
        searchTv.setOnOneClickListener {
            mapViewModel.positionUpdated()
            mapViewModel.currentAddress?.let { address ->
                SearchBottomSheetDialog.getInstance(address, mapViewModel.searchAddress)
                    .show((activity as MainActivity).supportFragmentManager, "SearchBottomSheetDialog")
            }
        }

        initRvList()

        return root
    }

    override fun onAcceptButtonClicked() {
        // The searched address becomes the user's address before it is saved and the screen is
        // closed.
        deliveryViewModel.userAddress = mapViewModel.searchAddress
        mapViewModel.saveNewAddress()
        findNavController().popBackStack()
    }

    private fun initRvList() {
        // Starts with just the current address when one is known, otherwise empty.
        adapter = SearchAdapter(
            context = appContext,
            defaultAdapterMode = SearchAdapter.Companion.Mode.DEFAULT_NO_CHOOSE,
            initialList = mapViewModel.currentAddress?.let { arrayListOf(it) } ?: arrayListOf(),
            onClicked = object : SearchAdapter.OnSearchClickListener {
                override fun onAddressClicked(address: AddressObject?) {
                    address?.let {
                        searchViewModel.fetchPlace(it)
                    }
                }
            })
        val lm = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        val snapHelper = LinearSnapHelper()
        // Makes the vertical list settle with one item snapped in place after a fling.
        snapHelper.attachToRecyclerView(searchRv)
        searchRv.layoutManager = lm
        val divider = DividerItemDecoration(
            searchRv.context,
            DividerItemDecoration.VERTICAL
        )
        divider.setDrawable(
            ContextCompat.getDrawable(
                appContext,
                R.drawable.search_delivery_list_divider
            )!!
        )
        searchRv.addItemDecoration(divider)

        searchRv.adapter = adapter

        searchViewModel.addressLoadedEvent.observe(viewLifecycleOwner) {
            // The list is rebuilt as the current address followed by the fetched results; unlike
            // onLocationLoaded, nothing is deduplicated here.
            it.getContentIfNotHandled()?.let { addresses ->
                val updated = ArrayList<AddressObject>().also { list ->
                    mapViewModel.currentAddress?.let { currentAddress ->
                        list.add(currentAddress)
                    }
                    list.addAll(addresses)
                }
                adapter.updateData(updated)
                // Scrolls back to the first row so the new results are seen from the top.
                lm.smoothScrollToPosition(searchRv, null, 0)
            }
        }

        // Success needs no action; soft errors go to the server-error handler and generic ones to
        // the internal-error handler.
        searchViewModel.searchErrorEvent.observe(
            viewLifecycleOwner,
            onSuccess = {},
            onSoftError = { throwable -> errorHandler.handleAllServerErrors(throwable) },
            onGenericError = { errorHandler.handleInternalError(it) }
        )

        // Runs only after both observers are registered on the view lifecycle.
        searchViewModel.onCreate()
    }

    override fun getLoadOnlyCurrentEstablishment() = true
}
