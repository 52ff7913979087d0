/*
 * Receiver form of the by-name string lookup, giving the same null results for blank or unknown
 * names.
 */
@file:JvmName("StringByResNameExt")

package club.dalvevan.pizzaday.usecases.library.base.util

import android.content.Context

fun Context.getStringByResName(name: String): String? {
    if (name.isBlank()) return null
    val id = resources.getIdentifier(name, "string", packageName)
    return if (id == 0) null else getString(id)
}
