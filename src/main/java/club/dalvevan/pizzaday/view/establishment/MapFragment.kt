/*
 * Shows the establishments passed in the arguments as map markers, fits the camera around them and
 * fills an info panel when a marker is tapped. getBundle writes the list and location flag under
 * the keys that onViewCreated reads back. Each marker carries its establishment in its tag, and
 * the click listener reads that tag to fill the panel. Tapping the panel hands a geo URI string to
 * openGoogleMaps. The camera fit is posted to run after layout because it needs the map view's
 * measured size.
 */
package club.dalvevan.pizzaday.view.establishment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.stubs.maps.StubMapView

import com.google.android.gms.maps.model.LatLng

import java.util.Locale

import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.tan

class MapFragment : Fragment(R.layout.fragment_establishments_map) {

    companion object {
        private const val establishmentsKey = "Establishments"
        private const val isLocationValidKey = "IsLocationValid"
        /**
         * Used when every marker sits at one position, so both spans are zero and there is nothing
         * to fit.
         */
        private const val SINGLE_POINT_ZOOM = 14f
        /**
         * Caps the fitted zoom, so markers a few metres apart still stop at this level.
         */
        private const val MAX_ZOOM = 16f

        fun getBundle(establishments: ArrayList<EstablishmentDeliveryObject>, isLocationValid: Boolean) =
            Bundle().apply {
                putParcelableArrayList(establishmentsKey, establishments)
                putBoolean(isLocationValidKey, isLocationValid)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val establishments: List<EstablishmentDeliveryObject> =
            args.getParcelableArrayList<EstablishmentDeliveryObject>(establishmentsKey) ?: arrayListOf()
        val isLocationValid = args.getBoolean(isLocationValidKey)

        view.findViewById<AppCompatImageView>(R.id.establishments_map_close)
            .setOnClickListener { findNavController().navigateUp() }

        val info = view.findViewById<View>(R.id.establishments_map_info)
        // The panel stays hidden until a marker is tapped.
        info.visibility = View.GONE

        val mapView = view.findViewById<StubMapView>(R.id.establishments_map_view)
        mapView.clear()
        establishments.forEach { establishment ->
            mapView.addMarker(establishment.markerPosition(), establishment.description.title).tag = establishment
        }
        mapView.setOnMarkerClickListener { marker ->
            (marker.tag as? EstablishmentDeliveryObject)?.let { showInfo(view, it, isLocationValid) }
        }
        // Posted so it runs once the view is laid out and mapView.width and height are real, since
        // fitCamera divides them by the spans.
        mapView.post { fitCamera(mapView, establishments.map { it.markerPosition() }) }
    }

    private fun showInfo(view: View, establishment: EstablishmentDeliveryObject, isLocationValid: Boolean) {
        val info = view.findViewById<View>(R.id.establishments_map_info)
        info.visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.establishments_map_info_title).text =
            establishment.description.title
        view.findViewById<TextView>(R.id.establishments_map_info_address).text =
            establishment.description.address
        val distanceView = view.findViewById<TextView>(R.id.establishments_map_info_distance)
        val distance = establishment.distance
        // The distance shows only when location is valid and the establishment has one. Otherwise
        // the view is hidden, so no text from a previously tapped marker is left behind.
        if (isLocationValid && distance != null) {
            distanceView.visibility = View.VISIBLE
            distanceView.text = formatDistance(view.context, distance)
        } else {
            distanceView.visibility = View.GONE
        }
        // The listener is replaced on every tap, so it always refers to the establishment shown
        // last.
        info.setOnClickListener {
            val latitude = establishment.latitude.toFloat()
            val longitude = establishment.longitude.toFloat()
            // Locale.ENGLISH keeps a dot as the decimal separator. The point is used both as the
            // map centre and as the query, at zoom 17, with six decimals each.
            openGoogleMaps(
                String.format(
                    Locale.ENGLISH, "geo:%f,%f?z=%d&q=%f,%f",
                    latitude, longitude, 17, latitude, longitude
                )
            )
        }
    }

    /**
     * Fits a Web Mercator box: the world is 256 dp wide at zoom 0 and doubles with each zoom step,
     * so log2(available / span) is the zoom at which the span fills the view, and 0.7 leaves a 30%
     * margin. Example: density 2 and markers 0.1° of longitude apart give world 512 px and spanX ≈
     * 0.142 px. A 1000 px wide view then gives zoomX = log2(700 / 0.142) ≈ 12.3.
     */
    private fun fitCamera(mapView: StubMapView, points: List<LatLng>) {
        if (points.isEmpty()) return
        val minLat = points.minOf { it.latitude }
        val maxLat = points.maxOf { it.latitude }
        val minLng = points.minOf { it.longitude }
        val maxLng = points.maxOf { it.longitude }
        val center = LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2)
        val density = resources.displayMetrics.density
        val world = 256.0 * density
        val spanX = (maxLng - minLng) / 360.0 * world
        val spanY = (mercatorY(minLat) - mercatorY(maxLat)) * world
        // Both spans being zero means a single spot, where log2 would divide by zero, so a fixed
        // zoom is used instead.
        val zoom = if (spanX <= 0.0 && spanY <= 0.0) {
            SINGLE_POINT_ZOOM
        } else {
            // An axis with zero span gets MAX_VALUE so the other axis decides. min keeps the
            // tighter axis and then caps it at MAX_ZOOM.
            val zoomX = if (spanX > 0) log2(mapView.width * 0.7 / spanX) else Double.MAX_VALUE
            val zoomY = if (spanY > 0) log2(mapView.height * 0.7 / spanY) else Double.MAX_VALUE
            min(min(zoomX, zoomY), MAX_ZOOM.toDouble()).toFloat()
        }
        mapView.setCamera(center, zoom)
    }

    /**
     * Normalized Mercator y runs from 0 at the top edge through 0.5 at the equator to 1 at the
     * bottom. For latitude 0 it gives (1 - ln(1) / π) / 2 = 0.5. Northern latitudes give smaller
     * values, which is why spanY subtracts the maxLat value from the minLat value.
     */
    private fun mercatorY(latitude: Double): Double {
        val rad = latitude * PI / 180.0
        return (1.0 - ln(tan(rad) + 1.0 / kotlin.math.cos(rad)) / PI) / 2.0
    }

    private fun EstablishmentDeliveryObject.markerPosition() =
        LatLng(latitude.toDouble(), longitude.toDouble())
}
