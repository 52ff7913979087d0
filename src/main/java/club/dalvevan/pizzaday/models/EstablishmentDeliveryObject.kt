/*
 * An establishment with its delivery settings and the checks built on them. isDeliveryWorking
 * tests a mode against its hours, isDeliveryAvailable tests a map point against a polygon zone or
 * a radius, and deliveryCostFor picks the fee. The companion's haversine distance and ray-casting
 * polygon test back the location check.
 */
package club.dalvevan.pizzaday.models

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

data class Bonus(
    val percent: Int? = null
) : java.io.Serializable

data class Coordinate(
    val lat: Double = 0.0,
    val lng: Double = 0.0
) : java.io.Serializable

data class EstablishmentDeliveryObject(
    val id: Int = 0,
    val description: Description = Description(),
    @SerializedName("city_id")
    val cityId: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val image: String? = null,
    val gallery: ArrayList<String> = arrayListOf(),
    val phones: ArrayList<String> = arrayListOf(),
    val facebook: String? = null,
    val instagram: String? = null,
    val tiktok: String? = null,
    val site: String? = null,
    @SerializedName("has_delivery")
    val hasDelivery: Boolean = false,
    @SerializedName("has_pickup")
    val hasPickup: Boolean = false,
    val bonus: Bonus? = null,
    @SerializedName("payment_types")
    val paymentTypes: List<PaymentType>? = null,
    @SerializedName("cutlery_categories")
    val cutleryCategories: List<CutleryCategory>? = null,
    @SerializedName("working_times")
    private val workingTimesData: ArrayList<WorkingTime>? = null,
    @SerializedName("delivery_times")
    private val deliveryTimesData: ArrayList<WorkingTime>? = null,
    @SerializedName("delivery_price")
    val deliveryPrice: Double = 0.0,
    @SerializedName("free_delivery_from")
    val freeDeliveryFrom: Double? = null,
    @SerializedName("min_order_sum")
    val minOrderSum: Double = 0.0,
    @SerializedName("delivery_radius")
    val deliveryRadius: Double = 0.0,
    @SerializedName("delivery_zone")
    val deliveryZone: List<Coordinate>? = null
) : SerialParcelable {

    /**
     * Declared outside the constructor, so it is left out of the data class equals, hashCode, copy
     * and toString.
     */
    var distance: Float? = null

    /**
     * Builds a fresh list on each read. A missing working_times array gives an empty list, which
     * isOpen treats as open.
     */
    val workingTimes: ArrayList<WorkingStatusProvider>
        get() = ArrayList<WorkingStatusProvider>(workingTimesData ?: emptyList<WorkingTime>())

    val deliveryTimesList: List<WorkingTime>
        get() = deliveryTimesData ?: emptyList()

    fun hasDeliveryType(type: DeliveryType): Boolean = when (type) {
        DeliveryType.DELIVERY -> hasDelivery
        DeliveryType.PICKUP -> hasPickup
    }

    /**
     * A null type means either mode counts: the result is true if delivery or pickup is working at
     * that moment.
     */
    fun isDeliveryWorking(deliveryType: DeliveryType?, now: Date = Date()): Boolean = when (deliveryType) {
        DeliveryType.DELIVERY -> hasDelivery && isOpen(deliveryTimesList, now)
        DeliveryType.PICKUP -> hasPickup && isOpen(workingTimes, now)
        null -> isDeliveryWorking(DeliveryType.DELIVERY, now) || isDeliveryWorking(DeliveryType.PICKUP, now)
    }

    fun isDeliveryAvailable(point: LatLng): Boolean {
        if (!hasDelivery) return false
        val zone = deliveryZone
        // A zone needs at least three points to form a polygon. With fewer, the radius check
        // applies instead.
        if (zone != null && zone.size >= 3) return zoneContains(zone, point.latitude, point.longitude)
        // A zero or negative radius means there is no distance limit.
        if (deliveryRadius <= 0.0) return true
        return distanceMeters(latitude, longitude, point.latitude, point.longitude) <= deliveryRadius
    }

    /**
     * Delivery is free once the sum reaches freeDeliveryFrom. With a threshold of 500 and a price
     * of 50, a sum of 499 costs 50 and a sum of 500 costs 0. A null threshold always charges
     * deliveryPrice.
     */
    fun deliveryCostFor(sum: Double): Double {
        val freeFrom = freeDeliveryFrom
        return if (freeFrom != null && sum >= freeFrom) 0.0 else deliveryPrice
    }

    private fun isOpen(times: List<WorkingStatusProvider>, now: Date): Boolean =
        times.isEmpty() || times.any { it.isWorking(now) }

    companion object {
        @JvmField
        val CREATOR = serialCreator<EstablishmentDeliveryObject>()

        /**
         * Haversine great-circle distance in meters on a sphere of radius 6371000. min caps
         * sqrt(a) at 1 so rounding cannot push asin out of its domain. One degree of latitude
         * comes to about 111195 meters.
         */
        fun distanceMeters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val r = 6371000.0
            val dLat = Math.toRadians(lat2 - lat1)
            val dLng = Math.toRadians(lng2 - lng1)
            val a = sin(dLat / 2).pow(2) +
                    cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
            return 2 * r * asin(min(1.0, sqrt(a)))
        }

        /**
         * Ray casting: j starts at the last vertex so the first edge closes the ring, and each
         * edge the eastward ray crosses flips inside. For the square (0,0), (0,1), (1,1), (1,0)
         * and the point (0.5, 0.5), only edge (1,1)-(0,1) crosses, so the result is true.
         */
        fun zoneContains(zone: List<Coordinate>, lat: Double, lng: Double): Boolean {
            var inside = false
            var j = zone.size - 1
            for (i in zone.indices) {
                val a = zone[i]
                val b = zone[j]
                // The straddle test implies b.lat differs from a.lat, and && skips the division
                // otherwise, so the divisor is never zero.
                if ((a.lat > lat) != (b.lat > lat) &&
                    lng < (b.lng - a.lng) * (lat - a.lat) / (b.lat - a.lat) + a.lng
                ) {
                    inside = !inside
                }
                j = i
            }
            return inside
        }
    }
}
