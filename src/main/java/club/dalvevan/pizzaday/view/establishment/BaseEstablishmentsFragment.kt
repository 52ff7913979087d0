/*
 * Base fragment for screens that list establishments. Subclasses supply the layout id and the
 * individual views through abstract getters, and they receive the filtered list through
 * initializeListAdapter and then onEstablishmentsListLoaded. RestaurantsViewModel drives the
 * screen: its progress, loaded and error events switch between the progress bar, error view, empty
 * view and refresh indicator, while swipe refreshes and error taps ask it to reload by city. City
 * lists from the activity-scoped MainActivityViewModel and picks from CityBottomSheetDialog are
 * forwarded to it. Location is requested only while the view model's permission status is
 * IN_PROCESS; permission answers update that status, and location fixes reach onLocationLoaded
 * while the listener is paused and resumed with the fragment.
 */
package club.dalvevan.pizzaday.view.establishment

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.usecases.library.base.usecases.LocationHelper
import club.dalvevan.pizzaday.view.fragments.ContextFragment
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import club.dalvevan.pizzaday.viewmodel.activities.MainActivityViewModel
import club.dalvevan.pizzaday.viewmodel.restaurants.LOCATION_PERMISSION
import club.dalvevan.pizzaday.viewmodel.restaurants.RestaurantsViewModel

import java.util.Locale

import javax.inject.Inject

abstract class BaseEstablishmentsFragment(@LayoutRes private val layoutId: Int) : ContextFragment() {

    companion object {
        /**
         * Request code for the location permission request; onRequestPermissionsResult ignores
         * answers carrying any other code.
         */
        private const val LOCATION_REQUEST_CODE = 301
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var locationHelper: LocationHelper

    /**
     * Fragment-scoped and assigned in onCreate; reading it earlier throws.
     */
    lateinit var restaurantsViewModel: RestaurantsViewModel

    private val locationListener = object : LocationHelper.LocationUpdateListener {
        override fun onLocationChanged(location: Location?) {
            // Null locations are dropped, so the view model sees only real fixes.
            location?.let { restaurantsViewModel.onLocationLoaded(it) }
        }
    }

    /**
     * These getters are called again with the root view on every observed event rather than cached
     * here.
     */
    abstract fun getProgressBarView(root: View): View
    abstract fun getErrorView(root: View): View
    abstract fun getEmptyEstablishmentView(root: View): View
    abstract fun getRecyclerView(root: View): RecyclerView
    abstract fun getRefreshLayout(root: View): SwipeRefreshLayout
    /**
     * Called before onEstablishmentsListLoaded, and both receive the same filtered list.
     */
    abstract fun initializeListAdapter(list: ArrayList<EstablishmentDeliveryObject>)
    abstract fun onEstablishmentsListLoaded(list: ArrayList<EstablishmentDeliveryObject>)

    /**
     * By default this returns the loaded list instance unchanged.
     */
    open fun filter(list: ArrayList<EstablishmentDeliveryObject>) = list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restaurantsViewModel = ViewModelProvider(this, viewModelFactory)
            .get(RestaurantsViewModel::class.java)
        // Runs on every fragment creation, including a recreation after a configuration change,
        // when the provider hands back the same view model.
        restaurantsViewModel.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getRecyclerView(view).layoutManager = LinearLayoutManager(view.context)

        // A swipe and a tap on the error view trigger the same reload.
        getRefreshLayout(view).setOnRefreshListener {
            restaurantsViewModel.loadEstablishmentByCity()
        }
        getErrorView(view).setOnClickListener {
            restaurantsViewModel.loadEstablishmentByCity()
        }

        restaurantsViewModel.progressEvent.observe(viewLifecycleOwner) { inProgress ->
            val refreshLayout = getRefreshLayout(view)
            // While loading, the central progress bar appears only if the swipe indicator is not
            // already spinning, so a pull-to-refresh shows one spinner, not two.
            if (inProgress) {
                getErrorView(view).visibility = View.GONE
                if (!refreshLayout.isRefreshing) getProgressBarView(view).visibility = View.VISIBLE
            } else {
                // When loading ends, both indicators are cleared, whichever one was showing.
                getProgressBarView(view).visibility = View.GONE
                refreshLayout.isRefreshing = false
            }
        }

        // The filter is applied before the empty check, so a non-empty load that filter reduces to
        // nothing still shows the empty view. The list view is shown either way.
        restaurantsViewModel.establishmentsLoadedEvent.observe(viewLifecycleOwner) { loaded ->
            val list = filter(loaded)
            getErrorView(view).visibility = View.GONE
            getEmptyEstablishmentView(view).visibility =
                if (list.isEmpty()) View.VISIBLE else View.GONE
            getRecyclerView(view).visibility = View.VISIBLE
            initializeListAdapter(list)
            onEstablishmentsListLoaded(list)
        }

        // Leaves the list view's visibility as it was and shows only the error view over it.
        restaurantsViewModel.establishmentsLoadErrorEvent.observe(viewLifecycleOwner) {
            getProgressBarView(view).visibility = View.GONE
            getRefreshLayout(view).isRefreshing = false
            getEmptyEstablishmentView(view).visibility = View.GONE
            getErrorView(view).visibility = View.VISIBLE
        }

        // Activity-scoped, so this is the same instance CityBottomSheetDialog reads its cities
        // from.
        ViewModelProvider(requireActivity(), viewModelFactory)
            .get(MainActivityViewModel::class.java)
            .cityLoaded.observe(viewLifecycleOwner) { cities ->
                restaurantsViewModel.onCitiesLoaded(cities)
            }

        // Registered on the activity's fragment manager, so results arrive only if the sheet was
        // shown through that manager, because the sheet posts to its parent manager. The listener
        // is removed with the view, and a result without a city id is ignored.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            CityBottomSheetDialog.CITY_RESULT_KEY,
            viewLifecycleOwner
        ) { _, result ->
            result.getString(CityBottomSheetDialog.CITY_ID_KEY)?.let {
                restaurantsViewModel.onCityChanged(it)
            }
        }

        // A status of GRANTED or DENIED does not trigger a new request when the view is recreated.
        if (restaurantsViewModel.permossionStatus == LOCATION_PERMISSION.IN_PROCESS) {
            requestLocation()
        }
    }

    /**
     * The trailing lambda asks for both location permissions under LOCATION_REQUEST_CODE, and the
     * answer comes back in onRequestPermissionsResult. The fourth argument recomputes the stored
     * permission status.
     */
    private fun requestLocation() {
        locationHelper.requestLocation(context = this,
            locationListener,
            {},
            { updatePermissionStatus() }) {
            requestPermissions(arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), LOCATION_REQUEST_CODE)
        }
    }

    /**
     * Either permission counts, so holding only coarse location still yields GRANTED.
     */
    private fun updatePermissionStatus() {
        val granted = ActivityCompat.checkSelfPermission(appContext, ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(appContext, ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        restaurantsViewModel.permossionStatus =
            if (granted) LOCATION_PERMISSION.GRANTED else LOCATION_PERMISSION.DENIED
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as when the request is interrupted, leaves the status untouched.
        if (requestCode != LOCATION_REQUEST_CODE || grantResults.isEmpty()) return
        // One granted entry is enough, and requestLocation runs again now that permission exists.
        if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
            restaurantsViewModel.permossionStatus = LOCATION_PERMISSION.GRANTED
            requestLocation()
        } else {
            restaurantsViewModel.permossionStatus = LOCATION_PERMISSION.DENIED
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so the listener does not receive updates while the fragment is
        // paused.
        locationHelper.removeLocationListenerIfSet()
    }

    override fun onResume() {
        super.onResume()
        locationHelper.resumeLocationListenerIfSet(this)
    }

    /**
     * True only if permission is granted and the view model also holds a valid location.
     */
    fun isLocationValid(): Boolean =
        restaurantsViewModel.permossionStatus == LOCATION_PERMISSION.GRANTED &&
                restaurantsViewModel.isLocationValid

    /**
     * Locale.ENGLISH keeps a decimal point in the numbers. For example, 50.5 and 30.25 give
     * "geo:50.500000,30.250000?z=17&q=50.500000,30.250000", with z as the geo URI zoom level.
     */
    fun openGoogleMapFragment(latitude: Float, longitude: Float) {
        openGoogleMaps(
            String.format(
                Locale.ENGLISH,
                "geo:%f,%f?z=%d&q=%f,%f",
                latitude, longitude, 17, latitude, longitude
            )
        )
    }
}
