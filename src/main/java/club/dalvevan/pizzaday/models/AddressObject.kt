/*
 * One address with optional map coordinates and mutable entrance, floor and apartment fields. Like
 * the other SerialParcelable models, it exposes a CREATOR from serialCreator.
 */
package club.dalvevan.pizzaday.models

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

data class AddressObject(
    @SerializedName("place_id")
    val placeId: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val address: String = "",
    val street: String = "",
    val home: String = "",
    val city: String = "",
    val id: Int? = null,
    var entrance: String? = null,
    var floor: String? = null,
    var apartment: String? = null
) : SerialParcelable {

    val secondaryAddress: String?
        get() {
            // Joins trimmed street and home, skipping blanks, then falls back to address and
            // finally to null. For example, street " Main " with home "5" gives "Main, 5".
            val streetHome = listOf(street.trim(), home.trim()).filter { it.isNotEmpty() }.joinToString(", ")
            return streetHome.ifEmpty { address.ifEmpty { null } }
        }

    fun toLatLng(): LatLng? {
        // Both coordinates are required; if either is null there is no point.
        val latitude = lat ?: return null
        val longitude = lng ?: return null
        return LatLng(latitude, longitude)
    }

    companion object {
        @JvmField
        val CREATOR = serialCreator<AddressObject>()
    }
}
