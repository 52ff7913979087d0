/*
 * Wraps content in a MaterialTheme built from the app's color resources and a small typography
 * override.
 */
package club.dalvevan.pizzaday.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import club.dalvevan.pizzaday.R

@Composable
fun EateryappTheme(content: @Composable () -> Unit) {
    // Resources are read with colorResource, so the palette is resolved during composition.
    // primary and secondaryVariant both use accent, and background and surface share one color.
    val colors = lightColors(
        primary = colorResource(id = R.color.accent),
        primaryVariant = colorResource(id = R.color.colorPrimaryDark),
        secondary = colorResource(id = R.color.white),
        secondaryVariant = colorResource(id = R.color.accent),
        background = colorResource(id = R.color.background),
        surface = colorResource(id = R.color.background),
        onPrimary = colorResource(id = R.color.white),
        onBackground = colorResource(id = R.color.text),
        onSurface = colorResource(id = R.color.text)
    )
    // Only h6 and body2 are overridden; every other text style keeps the Material default.
    val typography = Typography(
        h6 = TextStyle(
            fontFamily = FontFamily.SansSerif,
            fontWeight = FontWeight.Medium,
            fontSize = 20.sp
        ),
        body2 = TextStyle(
            fontFamily = FontFamily.SansSerif,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp
        )
    )
    // Composables inside content read these values through MaterialTheme.
    MaterialTheme(colors = colors, typography = typography, content = content)
}
