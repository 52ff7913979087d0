/*
 * Looks up a string resource by name; null for a blank or unknown name.
 */
package club.dalvevan.pizzaday.usecases.library.base.util

import android.content.Context

fun getStringByResName(context: Context, name: String): String? {
    if (name.isBlank()) return null
    val id = context.resources.getIdentifier(name, "string", context.packageName)
    return if (id == 0) null else context.getString(id)
}
