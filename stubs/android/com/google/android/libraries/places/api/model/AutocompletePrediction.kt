// Stand-in for the Google Places SDK (its outside server can't be reached here and the served jar lacks
// this API): only the members project code calls. Backed by club.dalvevan.pizzaday.stubs.places.LocalPlaces.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.style.CharacterStyle

/** One search suggestion: a place id with its primary (street) and secondary (city) text. */
class AutocompletePrediction private constructor(
    val placeId: String,
    private val primaryText: String,
    private val secondaryText: String
) {

    fun getPrimaryText(style: CharacterStyle?): CharSequence = styled(primaryText, style)

    fun getSecondaryText(style: CharacterStyle?): CharSequence = styled(secondaryText, style)

    private fun styled(text: String, style: CharacterStyle?): CharSequence =
        if (style == null) text else SpannableString(text).apply { setSpan(style, 0, length, 0) }

    class Builder internal constructor(private val placeId: String) {
        private var primaryText = ""
        private var secondaryText = ""

        fun setPrimaryText(text: String) = apply { primaryText = text }
        fun setSecondaryText(text: String) = apply { secondaryText = text }
        fun build() = AutocompletePrediction(placeId, primaryText, secondaryText)
    }

    companion object {
        @JvmStatic
        fun builder(placeId: String): Builder = Builder(placeId)
    }
}
