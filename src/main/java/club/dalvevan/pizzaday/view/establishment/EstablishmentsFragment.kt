/*
 * Shows the establishments list inside a layout handed to BaseEstablishmentsFragment, supplying
 * its progress, error, empty, list and refresh views and building a fresh adapter whenever a list
 * is delivered. Tapping a row publishes an update event on RxBusBehaviour and then navigates to
 * the details screen, with a shared flag that lets only one transition start per 350 ms. Distance
 * taps go to openGoogleMapFragment, and the toolbar button opens the map screen with the last
 * loaded list. View model events set the city label and scroll the list to a changed
 * establishment. A Fragment extension at the end opens a map link, aiming it at the Google Maps
 * app when that package is found.
 */
package club.dalvevan.pizzaday.view.establishment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.delivery.view.safeStartActivity
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.usecases.PhoneManager
import club.dalvevan.pizzaday.usecases.RxEvent
import club.dalvevan.pizzaday.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.pizzaday.view.activity.MainActivity
import club.dalvevan.pizzaday.viewmodel.restaurants.LOCATION_PERMISSION

import com.bumptech.glide.RequestManager

import java.util.ArrayList

import javax.inject.Inject

class EstablishmentsFragment
    : BaseEstablishmentsFragment(R.layout.fragment_restaraunts), EstablishmentClickListener {

    @Inject
    lateinit var glide: RequestManager

    @Inject
    lateinit var phoneManager: PhoneManager
    private lateinit var cityTV: TextView


    // Row distance taps only pass the coordinates on to openGoogleMapFragment.
    private val onEstablishmentDistanceListener = object : DistanceClickListener {
        override fun onDistanceClicked(latitude: Float, longitude: Float) {
            openGoogleMapFragment(latitude, longitude)
        }
    }

    override fun getProgressBarView(root: View): View {
        return root.findViewById(R.id.fragment_restaurants_progress)
    }

    override fun getErrorView(root: View): View {
        return root.findViewById(R.id.fragment_restaurants_error)
    }

    override fun getEmptyEstablishmentView(root: View): View {
        return root.findViewById(R.id.fragment_restaurants_empty_block_layout)
    }

    override fun getRecyclerView(root: View): RecyclerView {
        return root.findViewById(R.id.fragment_restaurants_rv)
    }

    override fun getRefreshLayout(root: View): SwipeRefreshLayout {
        return root.findViewById(R.id.fragment_restaurants_refresh_view)
    }

    // isLocationValid and the token are read once, when the adapter is built, so later changes
    // show only after the next list is delivered. If the view is already gone, the new adapter is
    // simply dropped.
    override fun initializeListAdapter(list: ArrayList<EstablishmentDeliveryObject>) {
        val establishmentsAdapter = EstablishmentsAdapterImpl(
            activity as MainActivity,
            this,
            isLocationValid = isLocationValid(),
            token = restaurantsViewModel.token,
            adapterState = EstablishmentsAdapterImpl.EstablishmentAdapterState.SimpleAdapterState,
            distanceListener = onEstablishmentDistanceListener
        )
        establishmentsAdapter.setItems(list)
        view?.findViewById<RecyclerView>(R.id.fragment_restaurants_rv)?.adapter =
            establishmentsAdapter
    }


    override fun onEstablishmentClicked(
        establishmentDeliveryObject: EstablishmentDeliveryObject,
        wasSelectedBefore: Boolean
    ) {
        // compareAndSet turns the flag from false to true in one step. Any second tap that arrives
        // while it is true returns here, so the navigation cannot run twice.
        if (!isSomeTransitionInProcess().compareAndSet(false, true)) return

        // The flag is cleared through the view's handler 350 ms later, and taps work again after
        // that.
        view?.postDelayed({
            isSomeTransitionInProcess().set(false)
        }, 350)

        RxBusBehaviour.publish(RxEvent.EventUpdateEstablishment(establishmentDeliveryObject))

        // isLocationAllowed needs both a GRANTED permission and a valid location. For example,
        // GRANTED with an invalid location gives false, yet wasSelected is still true because it
        // checks only the permission.
        val args = EstablishmentDetailsFragment.getBundle(
            isLocationAllowed = (restaurantsViewModel.permossionStatus == LOCATION_PERMISSION.GRANTED) and
                    restaurantsViewModel.isLocationValid,
            establishment = establishmentDeliveryObject,
            wasSelected = restaurantsViewModel.permossionStatus == LOCATION_PERMISSION.GRANTED
        )

        navigateTo(R.id.action_restaurantFragment_to_restaurantDetailsFragment, args)
    }


    // The click listener is replaced on every load, so the map always gets the most recent list.
    // Its isLocationValid flag comes only from the permission status.
    override fun onEstablishmentsListLoaded(list: ArrayList<EstablishmentDeliveryObject>) {
        view?.findViewById<AppCompatImageView>(R.id.fragment_restaurants_toolbar_btn)
            ?.setOnClickListener {
                findNavController().navigate(
                    R.id.action_restaurantFragment_to_mapFragment,
                    MapFragment.getBundle(
                        establishments = list,
                        isLocationValid = restaurantsViewModel.permossionStatus == LOCATION_PERMISSION.GRANTED
                    )
                )
            }
    }

    private val onCityClickedListener = View.OnClickListener {
        CityBottomSheetDialog().show(
            (activity as MainActivity).supportFragmentManager,
            "CityBottomSheetDialog"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cityTV = view.findViewById<ConstraintLayout>(R.id.fragment_restaurants_toolbar)
            .findViewById(R.id.fragmen_restaurants_toolbar_city)

        // The pair's first value sets whether the city block is visible. The text changes only
        // when that value is true, so a hidden block keeps its old city.
        restaurantsViewModel.cityLoadedEvent.observe(viewLifecycleOwner) {
            showCity(view, it.first)

            if (it.first) {
                cityTV.text = it.second
            }
        }

        restaurantsViewModel.establishmentChangedEvent.observe(viewLifecycleOwner) { changedEstablishment ->
            if (changedEstablishment == null)
                return@observe

            view.findViewById<RecyclerView>(R.id.fragment_restaurants_rv).let { recyclerView ->
                (recyclerView.adapter as? EstablishmentsAdapterImpl)?.let { adapter ->
                    recyclerView.post {
                        adapter.list.indexOfFirst { establishment -> establishment.id == changedEstablishment.id }
                            .takeIf { it >= 0 }?.let {
                                recyclerView.smoothScrollToPosition(it)
                            }
                    }
                }
            }
        }

        view.findViewById<LinearLayout>(R.id.fragment_restaurants_toolbar_city_ll)
            .setOnClickListener(onCityClickedListener)

        view.findViewById<SwipeRefreshLayout>(R.id.fragment_restaurants_refresh_view)
            .setOnRefreshListener {
                // Pull-to-refresh reloads the establishments for the current city.
                restaurantsViewModel.loadEstablishmentByCity()
            }
    }

    private fun showCity(view: View, show: Boolean) {
        if (show) {
            view.findViewById<LinearLayout>(R.id.fragment_restaurants_toolbar_city_ll).visibility =
                View.VISIBLE
        } else {
            view.findViewById<LinearLayout>(R.id.fragment_restaurants_toolbar_city_ll).visibility =
                View.GONE
        }
    }

    override fun animateAsBottomNavChild() = true
}


/**
 * If the context is null, or the package lookup throws because the app is absent, the intent keeps
 * no package. In that case any app that handles ACTION_VIEW for the URI may open it.
 */
fun Fragment.openGoogleMaps(uri: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
    context?.let {
        try {
            it.packageManager.getPackageInfo("com.google.android.apps.maps", 0)
            intent.setPackage("com.google.android.apps.maps")
        } catch (e: Exception) {
        }
    }

    safeStartActivity(intent)
}
