// Stand-in for the Google Places SDK (its outside server can't be reached here and the served jar lacks
// this API): only the members project code calls. Backed by club.dalvevan.pizzaday.stubs.places.LocalPlaces.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.Place

/** Asks for the given [placeFields] of one place. */
class FetchPlaceRequest private constructor(val placeId: String, val placeFields: List<Place.Field>) {

    companion object {
        @JvmStatic
        fun newInstance(placeId: String, placeFields: List<Place.Field>): FetchPlaceRequest =
            FetchPlaceRequest(placeId, placeFields.toList())
    }
}
