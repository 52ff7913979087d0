/*
 * Map screen for choosing a delivery address and the establishment that will deliver to it. When
 * the view is created, it loads establishments and, if the activity-scoped DeliveryViewModel has
 * no address yet, requests the device location. View model events and user camera moves update the
 * shared userAddress. Each change then calls render, which recomputes the address text, camera,
 * status line and menu button from that address and the loaded establishments. The menu button
 * sets the nearest delivering establishment and opens the catalog.
 */
package club.dalvevan.pizzaday.delivery.view.map

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.delivery.view.changeEnabled
import club.dalvevan.pizzaday.delivery.view.navigateTo
import club.dalvevan.pizzaday.models.AddressObject
import club.dalvevan.pizzaday.models.DeliveryType
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.stubs.maps.StubMapView
import club.dalvevan.pizzaday.usecases.library.base.usecases.LocationHelper
import club.dalvevan.pizzaday.view.delivery.catalog.CatalogFragment
import club.dalvevan.pizzaday.view.fragments.ContextFragment
import club.dalvevan.pizzaday.viewmodel.DeliveryMapViewModel
import club.dalvevan.pizzaday.viewmodel.DeliveryViewModel
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject

class DeliveryMapFragment : ContextFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var locationHelper: LocationHelper

    /**
     * Scoped to this fragment.
     */
    private val mapViewModel: DeliveryMapViewModel by viewModels { viewModelFactory }
    /**
     * Activity-scoped, so the chosen address, delivery type and establishment are shared with the
     * other fragments of the activity.
     */
    private val deliveryViewModel: DeliveryViewModel by activityViewModels { viewModelFactory }

    private lateinit var map: StubMapView
    private lateinit var addressTv: AppCompatTextView
    private lateinit var statusTv: AppCompatTextView
    private lateinit var progress: View
    private lateinit var menuButton: View
    private var establishments: List<EstablishmentDeliveryObject> = emptyList()
    /**
     * Set only while render moves the camera, so camera-move callbacks delivered during that move
     * are ignored and do not overwrite the address.
     */
    private var cameraSetByCode = false

    override fun animateAsBottomNavChild(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_delivery_map, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        map = view.findViewById(R.id.fragment_delivery_map_map)
        addressTv = view.findViewById(R.id.fragment_delivery_map_address)
        statusTv = view.findViewById(R.id.fragment_delivery_map_status)
        progress = view.findViewById(R.id.fragment_delivery_map_progress)
        menuButton = view.findViewById(R.id.fragment_delivery_map_btn_menu)

        // Stays disabled until render finds an establishment that delivers to the address.
        menuButton.changeEnabled(false)
        menuButton.setOnClickListener { openCatalog() }
        addressTv.setOnClickListener {
            findNavController().navigateTo(R.id.action_deliveryMapFragment_to_deliveryDestinationFragment)
        }
        map.setOnCameraMoveListener(object : StubMapView.OnCameraMoveListener {
            override fun onCameraMove(center: LatLng) {
                if (cameraSetByCode) return
                mapViewModel.onCameraPositionChanged(center.latitude, center.longitude)
                // When the map view model has a search address for the new center, it becomes the
                // shared user address.
                mapViewModel.searchAddress?.let { deliveryViewModel.userAddress = it }
                render()
            }
        })

        mapViewModel.onCreate()
        // Markers and status are both redrawn because the delivering establishment depends on this
        // list.
        mapViewModel.establishmentsLoadedEvent.observe(viewLifecycleOwner) {
            progress.visibility = View.GONE
            establishments = it
            showMarkers()
            render()
        }
        // The error text stays until the next render rewrites the status.
        mapViewModel.establishmentsLoadErrorEvent.observe(viewLifecycleOwner) {
            progress.visibility = View.GONE
            statusTv.text = getString(R.string.error_default)
        }
        // A current-location result only fills in a missing address, so it never replaces one the
        // user already chose.
        mapViewModel.locationLoadedEvent.observe(viewLifecycleOwner) { holder ->
            holder.currentLocation?.getContentIfNotHandled()?.let { address ->
                if (deliveryViewModel.userAddress == null) deliveryViewModel.userAddress = address
            }
            // A search-location result always replaces the address with the map view model's
            // searchAddress.
            holder.searchLocation?.getContentIfNotHandled()?.let {
                mapViewModel.searchAddress?.let { address -> deliveryViewModel.userAddress = address }
            }
            render()
        }

        // Both the success and the error observer hide this again.
        progress.visibility = View.VISIBLE
        mapViewModel.loadEstablishments()
        // The location is only requested when no address is held yet.
        if (deliveryViewModel.userAddress == null) requestLocation()
        render()
    }

    /**
     * The second and third callbacks do nothing. The last one asks for both location permissions
     * under LOCATION_REQUEST, which brings the result back to onRequestPermissionsResult.
     */
    private fun requestLocation() {
        locationHelper.requestLocation(
            this,
            LocationHelper.LocationUpdateListener { mapViewModel.onLocationChanged(it) },
            {},
            {},
            { requestPermissions(arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), LOCATION_REQUEST) }
        )
    }

    @Deprecated("Fragment permission callback")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The first result belongs to ACCESS_FINE_LOCATION, the first permission requested. A
        // denial or an empty result array does not retry.
        if (requestCode == LOCATION_REQUEST && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            requestLocation()
        }
    }

    private fun showMarkers() {
        // Cleared first, so repeated loads do not stack duplicate markers.
        map.clear()
        establishments.forEach {
            // Each marker is tagged with its establishment.
            map.addMarker(LatLng(it.latitude, it.longitude), it.description.title).tag = it
        }
    }

    /**
     * Returns null when there is no address, the address has no coordinates, or no establishment
     * qualifies.
     */
    private fun deliveringEstablishment(address: AddressObject?): EstablishmentDeliveryObject? {
        val point = address?.toLatLng() ?: return null
        // Keeps establishments with delivery whose isDeliveryAvailable accepts the point, then
        // picks the nearest. Example: qualifying ones at 800 m and 2 km give the 800 m one.
        return establishments
            .filter { it.hasDelivery && it.isDeliveryAvailable(point) }
            .minByOrNull { EstablishmentDeliveryObject.distanceMeters(it.latitude, it.longitude, point.latitude, point.longitude) }
    }

    /**
     * Reads all its input from state, so it can be called after any change.
     */
    private fun render() {
        val address = deliveryViewModel.userAddress
        addressTv.text = address?.secondaryAddress ?: getString(R.string.delivery_choose_address)
        address?.toLatLng()?.let { point ->
            if (map.center != point) {
                cameraSetByCode = true
                map.setCamera(point, CAMERA_ZOOM)
                cameraSetByCode = false
            }
        }
        val target = deliveringEstablishment(address)
        // Checks run in order. Example: an address with no establishments loaded yet gives a blank
        // status rather than "not available".
        statusTv.text = when {
            address == null -> getString(R.string.delivery_choose_address)
            target != null -> getString(R.string.delivery_available_from, target.description.title)
            establishments.isEmpty() -> ""
            else -> getString(R.string.delivery_not_available_here)
        }
        // Enabled exactly when a delivering establishment exists.
        menuButton.changeEnabled(target != null)
    }

    private fun openCatalog() {
        // Recomputes the target at tap time and does nothing without one.
        val target = deliveringEstablishment(deliveryViewModel.userAddress) ?: return
        // Delivery type and establishment are set on the shared view model before navigating, so
        // the catalog screen can read them.
        deliveryViewModel.setDeliveryType(DeliveryType.DELIVERY)
        deliveryViewModel.setCurrentEstab(target)
        findNavController().navigateTo(
            R.id.action_deliveryMapFragment_to_catalogFragment,
            CatalogFragment.getBundle(target, isDeliveryTypePicked = true, checkUserLocation = false, showDeliveryCost = true)
        )
    }

    companion object {
        /**
         * Request code matched in onRequestPermissionsResult; CAMERA_ZOOM is used by render when
         * it moves the camera.
         */
        private const val LOCATION_REQUEST = 301
        private const val CAMERA_ZOOM = 13f
    }
}
