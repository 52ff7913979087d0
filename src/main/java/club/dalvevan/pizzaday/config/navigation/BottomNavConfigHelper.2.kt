package club.dalvevan.pizzaday.config.navigation

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.config.NavTabsType
import club.dalvevan.pizzaday.config.pojos.BottomNavConfig
import club.dalvevan.pizzaday.usecases.library.base.util.getStringByResName

fun Context.getTitleByNavItemType(navItem: BottomNavConfig): String {

    return when(navItem.type) {
        NavTabsType.NEWS -> getStringFromResOrDefault(navItem.title, R.string.news)
        NavTabsType.ESTABLISHMENTS -> getStringFromResOrDefault(navItem.title, R.string.establishments)
        NavTabsType.GUEST_CARD -> getStringFromResOrDefault(navItem.title, R.string.guest_card)
        NavTabsType.HISTORY -> getStringFromResOrDefault(navItem.title, R.string.history)
        NavTabsType.MORE -> getStringFromResOrDefault(navItem.title, R.string.more)
        NavTabsType.DELIVERY -> getStringFromResOrDefault(navItem.title, R.string.delivery)
        NavTabsType.DELIVERY_LINK -> getStringFromResOrDefault(navItem.title, R.string.delivery)
        NavTabsType.MENU -> getStringFromResOrDefault(navItem.title, R.string.menu)
        NavTabsType.MONEYBOX -> getStringFromResOrDefault(navItem.title, R.string.moneybox)
        // A missing type has no default title, so it fails here instead of showing an empty tab.
        null -> throw IllegalArgumentException("Wrong nav item passed, was: ${navItem.type}")
    }
}

/**
 * Uses the config title only when it names an existing string resource, otherwise the type's
 * default.
 */
private fun Context.getStringFromResOrDefault(resName: String, defaultResInt: Int) =
    getStringByResName(resName)?:getString(defaultResInt)

fun @receiver:ColorRes Int.colorToString(context: Context): String {
    // Writes the color as eight lowercase hex digits with alpha first, so opaque red becomes
    // "#ffff0000".
    return String.format("#%08x", ContextCompat.getColor(context, this) and 0xffffffff.toInt())
}

fun loadJSONFromAsset(activity: Context, @RawRes resId: Int): String {
    // Reads the whole raw resource as UTF-8, and `use` closes the stream.
    return activity.resources.openRawResource(resId).bufferedReader().use { it.readText() }
}
