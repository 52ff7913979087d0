// Stand-in for the Google Places SDK (its outside server can't be reached here and the served jar lacks
// this API): only the members project code calls. Backed by club.dalvevan.pizzaday.stubs.places.LocalPlaces.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

/** A fetched place; a field is null unless it was asked for. */
class Place private constructor(
    val id: String?,
    val name: String?,
    val address: String?,
    val latLng: LatLng?
) {

    enum class Field { ID, NAME, ADDRESS, LAT_LNG }

    class Builder internal constructor() {
        private var id: String? = null
        private var name: String? = null
        private var address: String? = null
        private var latLng: LatLng? = null

        fun setId(id: String?) = apply { this.id = id }
        fun setName(name: String?) = apply { this.name = name }
        fun setAddress(address: String?) = apply { this.address = address }
        fun setLatLng(latLng: LatLng?) = apply { this.latLng = latLng }
        fun build() = Place(id, name, address, latLng)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
