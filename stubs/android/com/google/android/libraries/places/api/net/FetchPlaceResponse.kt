// Stand-in for the Google Places SDK (its outside server can't be reached here and the served jar lacks
// this API): only the members project code calls. Backed by club.dalvevan.pizzaday.stubs.places.LocalPlaces.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.Place

class FetchPlaceResponse private constructor(val place: Place) {

    companion object {
        @JvmStatic
        fun newInstance(place: Place): FetchPlaceResponse = FetchPlaceResponse(place)
    }
}
