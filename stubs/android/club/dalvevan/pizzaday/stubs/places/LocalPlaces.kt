// Stand-in for Google Places search (an outside server that can't be reached here). It answers
// findAutocompletePredictions and fetchPlace from a small address set, stubs/server/places.json (read as
// the class path resource /places.json, else from that path under the working directory). The Places
// types it uses are the stand-ins in stubs/android/com/google/android/libraries/places.
package club.dalvevan.pizzaday.stubs.places

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import org.json.JSONArray
import java.io.File
import java.util.Locale

/** One entry of the address set. */
data class LocalPlace(
    val placeId: String,
    val name: String,
    val city: String,
    val address: String,
    val country: String,
    val lat: Double,
    val lng: Double
)

object LocalPlaces {

    private const val RESOURCE = "/places.json"
    private const val FILE = "stubs/server/places.json"

    private const val MAX_RESULTS = 5

    fun createClient(): PlacesClient = createClient(load())

    fun createClient(places: List<LocalPlace>): PlacesClient = object : PlacesClient {
        override fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest) =
            this@LocalPlaces.findAutocompletePredictions(places, request)

        override fun fetchPlace(request: FetchPlaceRequest) = this@LocalPlaces.fetchPlace(places, request)

        override fun toString() = "LocalPlacesClient(${places.size} places)"
    }

    fun load(): List<LocalPlace> {
        val text = LocalPlaces::class.java.getResourceAsStream(RESOURCE)
            ?.bufferedReader()?.use { it.readText() }
            ?: File(FILE).takeIf { it.isFile }?.readText()
            ?: return emptyList()
        val array = JSONArray(text)
        return (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            LocalPlace(
                placeId = o.getString("placeId"),
                name = o.getString("name"),
                city = o.getString("city"),
                address = o.getString("address"),
                country = o.optString("country", ""),
                lat = o.getDouble("lat"),
                lng = o.getDouble("lng")
            )
        }
    }

    /**
     * Unlike the Places service, which searches on its server, matching here is a plain check over
     * the local list: a place is kept only when every lowercase word of the query, split on spaces
     * and commas, occurs in its name plus address, so "main, kyiv" finds a place whose name holds
     * "main" and whose address holds "kyiv". A blank or missing query gives no results, the
     * session token is ignored, and origin only orders the results, by squared difference in
     * degrees.
     */
    fun search(places: List<LocalPlace>, request: FindAutocompletePredictionsRequest): List<LocalPlace> {
        val words = request.query.orEmpty().lowercase(Locale.ROOT)
            .split(' ', ',').filter { it.isNotBlank() }
        if (words.isEmpty()) return emptyList()
        val bounds = request.locationRestriction
        val countries = request.countries.map { it.uppercase(Locale.ROOT) }
        val origin = request.origin
        return places.filter { place ->
            val text = "${place.name} ${place.address}".lowercase(Locale.ROOT)
            words.all { text.contains(it) } &&
                (countries.isEmpty() || place.country.uppercase(Locale.ROOT) in countries) &&
                (bounds == null || inBounds(bounds, place.lat, place.lng))
        }.sortedBy { origin?.let { o -> squaredDistance(o, it) } ?: 0.0 }
            .take(MAX_RESULTS)
    }

    private fun inBounds(bounds: RectangularBounds, lat: Double, lng: Double): Boolean =
        lat >= bounds.southwest.latitude && lat <= bounds.northeast.latitude &&
            lng >= bounds.southwest.longitude && lng <= bounds.northeast.longitude

    private fun squaredDistance(origin: LatLng, place: LocalPlace): Double {
        val dLat = origin.latitude - place.lat
        val dLng = origin.longitude - place.lng
        return dLat * dLat + dLng * dLng
    }

    /**
     * Both calls return a Task that is already complete, built with Tasks.forResult or
     * Tasks.forException, unlike the real client, whose tasks finish only after a network round
     * trip.
     */
    private fun findAutocompletePredictions(
        places: List<LocalPlace>,
        request: FindAutocompletePredictionsRequest
    ): Task<FindAutocompletePredictionsResponse> =
        Tasks.forResult(
            FindAutocompletePredictionsResponse.newInstance(
                search(places, request).map { place ->
                    AutocompletePrediction.builder(place.placeId)
                        .setPrimaryText(place.name)
                        .setSecondaryText(place.city)
                        .build()
                }
            )
        )

    private fun fetchPlace(places: List<LocalPlace>, request: FetchPlaceRequest): Task<FetchPlaceResponse> =
        places.firstOrNull { it.placeId == request.placeId }?.let { place ->
            val fields = request.placeFields
            Tasks.forResult(
                FetchPlaceResponse.newInstance(
                    Place.builder()
                        .setId(place.placeId.takeIf { Place.Field.ID in fields })
                        .setName(place.name.takeIf { Place.Field.NAME in fields })
                        .setAddress(place.address.takeIf { Place.Field.ADDRESS in fields })
                        .setLatLng(LatLng(place.lat, place.lng).takeIf { Place.Field.LAT_LNG in fields })
                        .build()
                )
            )
        } ?: Tasks.forException<FetchPlaceResponse>(ApiException(Status(CommonStatusCodes.ERROR, "NOT_FOUND: ${request.placeId}")))
}
