// Stand-in for the Google Places SDK (its outside server can't be reached here and the served jar lacks
// this API): only the members project code calls. Backed by club.dalvevan.pizzaday.stubs.places.LocalPlaces.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

/** Box between two corners, used as a search location restriction. */
class RectangularBounds private constructor(val southwest: LatLng, val northeast: LatLng) {

    companion object {
        @JvmStatic
        fun newInstance(southwest: LatLng, northeast: LatLng): RectangularBounds =
            RectangularBounds(southwest, northeast)
    }
}
