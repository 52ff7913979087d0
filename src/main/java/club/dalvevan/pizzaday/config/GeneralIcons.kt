/*
 * Decides once whether the background colour is dark and picks the matching placeholder image.
 */
package club.dalvevan.pizzaday.config

import android.content.Context

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import club.dalvevan.pizzaday.R

class GeneralIcons(@ColorRes val bgColor: Int, val appContext: Context) {

    /**
     * Luminance runs from 0 for black to 1 for white, so black counts as dark and white does not.
     * placeholderId below relies on this value already being set.
     */
    private val dark: Boolean =
        ColorUtils.calculateLuminance(ContextCompat.getColor(appContext, bgColor)) < 0.5

    fun isDark(): Boolean = dark

    @DrawableRes
    val placeholderId: Int =
        if (dark) R.drawable.image_placeholder_dark else R.drawable.image_placeholder
}
