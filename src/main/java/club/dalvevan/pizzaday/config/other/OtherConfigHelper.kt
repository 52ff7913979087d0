/*
 * Turns the other section of the application config into OtherItemData rows. Each title is
 * replaced by the string resource of that name when one resolves; otherwise the raw title is kept.
 */
package club.dalvevan.pizzaday.config.other

import android.content.Context

import androidx.annotation.RawRes

import club.dalvevan.pizzaday.config.ConfigHelper
import club.dalvevan.pizzaday.usecases.library.base.util.getStringByResName
import club.dalvevan.pizzaday.usecases.library.customviews.other.view.OtherItemData

import javax.inject.Inject

class OtherConfigHelper @Inject constructor(
    private val context: Context,
    private val configHelper: ConfigHelper
) {

    fun createConfigFromFile(@RawRes resId: Int): java.util.ArrayList<OtherItemData> {
        val items = configHelper.getConfig(context, resId).other.map {
            OtherItemData(it.type, getStringByResName(context, it.title) ?: it.title, it.value)
        }
        // Copied into a java.util.ArrayList; an empty section gives an empty list.
        return java.util.ArrayList(items)
    }
}
