// Stand-in for the Google Places SDK (its outside server can't be reached here and the served jar lacks
// this API): only the members project code calls. Backed by club.dalvevan.pizzaday.stubs.places.LocalPlaces.
package com.google.android.libraries.places.api.model

import java.util.UUID

/** Groups the queries of one address search. */
class AutocompleteSessionToken private constructor(private val id: String) {

    override fun toString(): String = id

    companion object {
        @JvmStatic
        fun newInstance(): AutocompleteSessionToken = AutocompleteSessionToken(UUID.randomUUID().toString())
    }
}
