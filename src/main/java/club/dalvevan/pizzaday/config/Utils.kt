/*
 * Looks up a drawable by its resource name at run time.
 */
package club.dalvevan.pizzaday.config

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

object Utils {

    fun getDrawable(context: Context, resName: String): Drawable? {
        // getIdentifier returns 0 when no drawable has that name, and that case maps to null here.
        val id = context.resources.getIdentifier(resName, "drawable", context.packageName)
        return if (id == 0) null else ContextCompat.getDrawable(context, id)
    }
}
