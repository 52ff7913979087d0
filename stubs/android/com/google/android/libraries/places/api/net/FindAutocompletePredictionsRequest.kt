// Stand-in for the Google Places SDK (its outside server can't be reached here and the served jar lacks
// this API): only the members project code calls. Backed by club.dalvevan.pizzaday.stubs.places.LocalPlaces.
package com.google.android.libraries.places.api.net

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.RectangularBounds

/** Search text with the area, origin and countries that narrow and order the answers. */
class FindAutocompletePredictionsRequest private constructor(
    val query: String?,
    val locationRestriction: RectangularBounds?,
    val origin: LatLng?,
    val countries: List<String>,
    val sessionToken: AutocompleteSessionToken?
) {

    class Builder internal constructor() {
        private var query: String? = null
        private var locationRestriction: RectangularBounds? = null
        private var origin: LatLng? = null
        private var countries: List<String> = emptyList()
        private var sessionToken: AutocompleteSessionToken? = null

        fun setQuery(query: String?) = apply { this.query = query }
        fun setLocationRestriction(bounds: RectangularBounds?) = apply { locationRestriction = bounds }
        fun setOrigin(origin: LatLng?) = apply { this.origin = origin }
        fun setCountries(vararg countries: String) = apply { this.countries = countries.toList() }
        fun setSessionToken(token: AutocompleteSessionToken?) = apply { sessionToken = token }
        fun build() = FindAutocompletePredictionsRequest(query, locationRestriction, origin, countries, sessionToken)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
