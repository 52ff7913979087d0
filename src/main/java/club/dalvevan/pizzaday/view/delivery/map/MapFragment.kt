/*
 * Base fragment for picking an address on a map. Subclasses supply the map view, progress view and
 * accept button and react through abstract hooks to the loaded location, address and
 * establishments. onViewCreated wires the view-model observers, loads establishments, optionally
 * only the current one, and asks for the device location; camera moves are debounced into
 * onCameraPositionChanged calls. Accepting first sends the final camera position, then checks that
 * a search address exists and, for delivery, that some loaded establishment delivers there.
 * Location updates pause and resume with the fragment, and view references are dropped in
 * onDestroyView.
 */
package club.dalvevan.pizzaday.view.delivery.map

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.stubs.maps.StubMapView
import club.dalvevan.pizzaday.usecases.ErrorHandler
import club.dalvevan.pizzaday.usecases.library.base.usecases.LocationHelper
import club.dalvevan.pizzaday.viewmodel.DeliveryMapViewModel
import club.dalvevan.pizzaday.viewmodel.DeliveryViewModel
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import com.google.android.gms.maps.model.LatLng
import dagger.android.support.DaggerFragment
import javax.inject.Inject

abstract class MapFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var locationHelper: LocationHelper

    protected val mapViewModel: DeliveryMapViewModel by viewModels { viewModelFactory }
    protected val deliveryViewModel: DeliveryViewModel by activityViewModels { viewModelFactory }

    /**
     * Subclasses must assign this, and call setMapProgressView if they want a spinner, before
     * super.onViewCreated, which reads both.
     */
    protected lateinit var acceptButton: View

    /**
     * Set by the subclass through setMapView and cleared in onDestroyView, so each use is
     * null-safe.
     */
    private var mapView: StubMapView? = null
    private var mapProgressView: View? = null
    /**
     * Set when the current-location button is tapped and cleared by setCurrentLocationUsed;
     * subclasses read it to tell whether a loaded location came from that tap.
     */
    private var currentLocationClicked = false
    /**
     * The last loaded list, used by the location progress callback and the delivery check on
     * accept.
     */
    private var establishments: List<EstablishmentDeliveryObject> = emptyList()

    /**
     * Sends the map's current center to the view model; it runs after the camera settles or
     * directly on accept.
     */
    private val cameraIdle = Runnable {
        mapView?.center?.let { mapViewModel.onCameraPositionChanged(it.latitude, it.longitude) }
    }

    private val locationListener = object : LocationHelper.LocationUpdateListener {
        override fun onLocationChanged(location: Location?) {
            mapViewModel.onLocationChanged(location)
        }
    }

    abstract fun onEstablishmentsLoaded()
    abstract fun onAddressLoaded(address: String)
    abstract fun onLocationLoaded(location: DeliveryMapViewModel.LocationHolder)
    abstract fun isDelivery(): Boolean
    abstract fun onAcceptButtonClicked()

    /**
     * Subclasses return true to load only the establishment currently held by the delivery view
     * model.
     */
    open fun getLoadOnlyCurrentEstablishment(): Boolean = false

    fun setMapView(view: StubMapView) {
        mapView = view
        // Each move cancels the pending callback and schedules it again, so
        // onCameraPositionChanged fires once the camera has been still for 300 ms.
        view.setOnCameraMoveListener {
            view.removeCallbacks(cameraIdle)
            view.postDelayed(cameraIdle, CAMERA_IDLE_MS)
        }
    }

    fun setMapProgressView(view: View) {
        mapProgressView = view
    }

    fun setCurrentLocation(view: View) {
        view.setOnClickListener {
            currentLocationClicked = true
            // Uses an already known current address when there is one. Otherwise it asks for a
            // fresh location and leaves the flag set for when the location loads.
            val lat = mapViewModel.currentAddress?.lat
            val lng = mapViewModel.currentAddress?.lng
            if (lat != null && lng != null) {
                moveCamera(lat, lng)
                setCurrentLocationUsed()
            } else {
                requestLocation()
            }
        }
    }

    fun isCurrentLocationClicked(): Boolean = currentLocationClicked

    fun setCurrentLocationUsed() {
        currentLocationClicked = false
    }

    fun moveCamera(latitude: Double, longitude: Double) {
        mapView?.setCamera(LatLng(latitude, longitude), CAMERA_ZOOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays visible until establishments load or fail.
        mapProgressView?.visibility = View.VISIBLE
        acceptButton.setOnClickListener { onAcceptClicked() }

        mapViewModel.locationLoadedEvent.observe(viewLifecycleOwner) { onLocationLoaded(it) }
        mapViewModel.addressLoadedEvent.observe(viewLifecycleOwner) { onAddressLoaded(it) }
        // Stores the list before drawing markers and notifying the subclass, so both see the new
        // establishments.
        mapViewModel.establishmentsLoadedEvent.observe(viewLifecycleOwner) { list ->
            establishments = list
            showEstablishments(list)
            mapProgressView?.visibility = View.GONE
            onEstablishmentsLoaded()
        }
        // Success needs no action here, since the loaded event above handles it.
        mapViewModel.establishmentsLoadErrorEvent.observe(
            viewLifecycleOwner,
            onSuccess = {},
            onSoftError = {
                mapProgressView?.visibility = View.GONE
                errorHandler.handleAllServerErrors(it)
            },
            onGenericError = {
                mapProgressView?.visibility = View.GONE
                errorHandler.handleInternalError(it)
            }
        )
        // Called after all observers are attached.
        mapViewModel.onCreate()

        // Centers on the saved user address, if any, before establishments or location load.
        deliveryViewModel.userAddress?.toLatLng()?.let { moveCamera(it.latitude, it.longitude) }
        // A null id loads all establishments.
        val onlyId = if (getLoadOnlyCurrentEstablishment()) deliveryViewModel.currentEstablishment?.id else null
        mapViewModel.loadEstablishments(onlyId)
        requestLocation()
    }

    override fun onResume() {
        super.onResume()
        locationHelper.resumeLocationListenerIfSet(this)
    }

    override fun onPause() {
        locationHelper.removeLocationListenerIfSet()
        super.onPause()
    }

    override fun onDestroyView() {
        mapView?.removeCallbacks(cameraIdle)
        mapView = null
        mapProgressView = null
        super.onDestroyView()
    }

    /**
     * Uses the fragment's deprecated permission API; a result for code 301 with either fine or
     * coarse permission granted starts the location request again.
     */
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_REQUEST_CODE &&
            grantResults.any { it == PackageManager.PERMISSION_GRANTED }
        ) {
            requestLocation()
        }
    }

    /**
     * The progress callback only touches the spinner once establishments are loaded, so it does
     * not hide the establishment-loading spinner too early. The last lambda asks for location
     * permissions; the answer comes back in onRequestPermissionsResult.
     */
    @Suppress("DEPRECATION")
    private fun requestLocation() {
        locationHelper.requestLocation(context = this,
            locationListener,
            { inProgress ->
                if (establishments.isNotEmpty()) {
                    mapProgressView?.visibility = if (inProgress) View.VISIBLE else View.GONE
                }
            },
            {}) {
            requestPermissions(arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), LOCATION_REQUEST_CODE)
        }
    }

    private fun showEstablishments(list: List<EstablishmentDeliveryObject>) {
        // Without a map view nothing is drawn.
        val map = mapView ?: return
        map.clear()
        list.forEach { map.addMarker(LatLng(it.latitude, it.longitude), it.description.title) }
        // Falls back to the first establishment only when neither a saved user address nor a
        // current address is known.
        if (deliveryViewModel.userAddress?.toLatLng() == null && mapViewModel.currentAddress == null) {
            list.firstOrNull()?.let { moveCamera(it.latitude, it.longitude) }
        }
    }

    private fun onAcceptClicked() {
        // Runs the pending camera update at once, so the view model has the latest center before
        // searchAddress is read.
        mapView?.let {
            it.removeCallbacks(cameraIdle)
            cameraIdle.run()
        }
        val point = mapViewModel.searchAddress?.toLatLng()
        if (point == null) {
            Toast.makeText(appContext, R.string.delivery_destination_no_address, Toast.LENGTH_SHORT).show()
            return
        }
        // The delivery check is skipped when no establishments are loaded, for example after a
        // load error, and for non-delivery screens.
        if (isDelivery() && establishments.isNotEmpty() && establishments.none { it.isDeliveryAvailable(point) }) {
            Toast.makeText(appContext, R.string.delivery_destination_not_available, Toast.LENGTH_SHORT).show()
            return
        }
        onAcceptButtonClicked()
    }

    companion object {
        private const val CAMERA_ZOOM = 16f
        private const val CAMERA_IDLE_MS = 300L
        private const val LOCATION_REQUEST_CODE = 301
    }
}
