/*
 * Turns the configured tab list into bottom navigation item data and offers small resource
 * helpers. createConfigFromFile walks generalConfig.pages.tabs in order, and createNavigationItem
 * dispatches on each tab's type to a builder that fixes navigation ids, fragment class, colors,
 * icon names and flags. Each title is the string resource named in the config when that lookup
 * yields a value, else a built-in default string. The bonus card item takes its colors and icons
 * from BonusCardItemConfig.
 */
package club.dalvevan.pizzaday.config.navigation

import android.content.Context

import androidx.annotation.ColorRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.config.NavTabsType
import club.dalvevan.pizzaday.config.pojos.BottomNavConfig
import club.dalvevan.pizzaday.config.pojos.general.GeneralConfig
import club.dalvevan.pizzaday.delivery.view.map.DeliveryMapFragment
import club.dalvevan.pizzaday.usecases.library.base.util.getStringByResName
import club.dalvevan.pizzaday.usecases.library.bottomnavview.BottomNavItemData
import club.dalvevan.pizzaday.view.bonuscard.BonusCardFragment
import club.dalvevan.pizzaday.view.delivery.DeliveryFragment
import club.dalvevan.pizzaday.view.delivery.catalog.CatalogLoaderFragment
import club.dalvevan.pizzaday.view.delivery.orders.OrderHistoryFragment
import club.dalvevan.pizzaday.view.establishment.EstablishmentsFragment
import club.dalvevan.pizzaday.view.main.MainFragment
import club.dalvevan.pizzaday.view.moneybox.MoneyBoxFragment
import club.dalvevan.pizzaday.view.profile.ProfileFragment

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Uses the same per-type default titles as createNavigationItem. DELIVERY and DELIVERY_LINK share
 * R.string.delivery. This when is an expression with a null branch and no else, so adding a
 * NavTabsType value breaks compilation here until a branch is added, and a null type throws
 * IllegalArgumentException.
 */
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
        null -> throw IllegalArgumentException("Wrong nav item passed, was: ${navItem.type}")
    }
}

/**
 * Falls back to the given string resource whenever the lookup by name yields null.
 */
private fun Context.getStringFromResOrDefault(resName: String, defaultResInt: Int) =
    getStringByResName(resName)?:getString(defaultResInt)

/**
 * The receiver is a color resource id, not a color. The result is "#" plus eight zero-padded
 * lowercase ARGB hex digits: opaque red 0xFFFF0000 gives "#ffff0000", and fully transparent 0
 * gives "#00000000".
 */
fun @receiver:ColorRes Int.colorToString(context: Context): String {
    return String.format("#%08x", ContextCompat.getColor(context, this) and 0xffffffff.toInt())
}

/**
 * Reads the whole raw resource as UTF-8 text. use closes the reader even if reading throws, and an
 * unknown id makes openRawResource throw Resources.NotFoundException.
 */
fun loadJSONFromAsset(context: Context, @RawRes resId: Int): String {
    return context.resources.openRawResource(resId).bufferedReader().use { it.readText() }
}

// Called as getTitleByNavItemType(context, config) by BonusCardFragment and DeliveryFragment;
// the JvmName keeps it apart from the extension above, which has the same JVM signature.
@JvmName("titleByNavItemType")
fun getTitleByNavItemType(context: Context, navItem: BottomNavConfig): String =
    context.getTitleByNavItemType(navItem)

/**
 * Resolves a color resource into a hex string.
 */
// JvmName: same JVM signature as the Int.colorToString(Context) extension above.
@JvmName("colorResToString")
fun colorToString(color: Int, context: Context): String =
    "#" + Integer.toHexString(ContextCompat.getColor(context, color))

/**
 * As a singleton, one generalConfig and context back every call, but the tab list is read on each
 * call rather than cached.
 */
@Singleton
class BottomNavConfigHelper @Inject constructor(
    val generalConfig: GeneralConfig,
    val context: Context
) {

    // The getter re-reads the config on each access, and a missing value counts as the circle
    // style.
    private val bonusCardIsCircle
        get() = generalConfig.pages.bonusCardIsCircle ?: true

    // Cap on the number of tabs returned, applied after mapping.
    private val navItemsLimit = 5

    fun createConfigFromFile(): List<BottomNavItemData> {
        // Every tab is mapped before take, so a sixth or later tab with an unsupported type still
        // throws. The first five keep their config order, and an empty tab list gives an empty
        // list.
        return generalConfig.pages.tabs
            .map { createNavigationItem(it) }
            .take(navItemsLimit)
    }

    // A null type, or any type without a branch, reaches else and throws IllegalArgumentException
    // at run time. Each title tries the resource named by navItem.title first, then the fixed
    // default string.
    private fun createNavigationItem(navItem: BottomNavConfig): BottomNavItemData {
        return when (navItem.type) {
            NavTabsType.NEWS -> createNewsItem(getStringByResName(context, navItem.title) ?: getString(R.string.news))
            // A fresh BonusCardItemConfig is built on each call, so it reflects the current
            // bonusCardIsCircle value.
            NavTabsType.GUEST_CARD -> createBonusCardItem(
                BonusCardItemConfig(context, bonusCardIsCircle),
                getStringByResName(context, navItem.title) ?: getString(R.string.guest_card)
            )
            // DELIVERY_LINK and DELIVERY share the default title and the icons but open different
            // fragments.
            NavTabsType.DELIVERY_LINK -> createDeliveryLinkItem(getStringByResName(context, navItem.title) ?: getString(
                R.string.delivery))
            NavTabsType.DELIVERY -> createDeliveryItem(getStringByResName(context, navItem.title) ?: getString(
                R.string.delivery))
            NavTabsType.MORE -> createProfileItem(getStringByResName(context, navItem.title) ?: getString(R.string.more))
            NavTabsType.HISTORY -> createHistoryItem(getStringByResName(context, navItem.title) ?: getString(R.string.history))
            NavTabsType.MENU -> createMenuItem(getStringByResName(context, navItem.title) ?: getString(R.string.menu))
            NavTabsType.ESTABLISHMENTS -> createEstabsItem(getStringByResName(context, navItem.title) ?: getString(R.string.establishments))
            NavTabsType.MONEYBOX -> createMoneyBox(getStringByResName(context, navItem.title) ?: getString(R.string.moneybox))
            else -> throw IllegalArgumentException(
                "Wrong nav item type passed, was: ${navItem.type}"
            )
        }
    }

    // Arguments follow the order used with BonusCardItemConfig: colors as active, inactive,
    // disabled, then a badge icon name, then icon names for the same three states. News is one of
    // the tabs with hasBadge true.
    private fun createNewsItem(itemTitle: String): BottomNavItemData {
        return BottomNavItemData(
            R.id.to_mainFragment,
            R.id.mainFragment,
            MainFragment::class.java,
            itemTitle,
            colorToString(R.color.text),
            colorToString(R.color.disabled),
            colorToString(R.color.disabled),
            "ic_nav_def_badge",
            "ic_nav_news_active",
            "ic_nav_news_inactive",
            "ic_nav_news_disabled",
            isGuestCard = false,
            hasBadge = true,
            isVisible = true,
            hasCircle = false
        )
    }

    // The only builder that passes ic_nav_badge_icon as the badge icon; hasBadge is false.
    private fun createProfileItem(itemTitle: String): BottomNavItemData {
        return BottomNavItemData(
            R.id.to_fragmentProfile,
            R.id.profileFragment,
            ProfileFragment::class.java,
            itemTitle,
            colorToString(R.color.text),
            colorToString(R.color.disabled),
            colorToString(R.color.disabled),
            "ic_nav_badge_icon",
            "ic_nav_more_active",
            "ic_nav_more_inactive",
            "ic_nav_more_disabled",
            isGuestCard = false,
            hasBadge = false,
            isVisible = true,
            hasCircle = false
        )
    }

    // In the circle style the label becomes an empty string and hasCircle is set. isGuestCard is
    // true for this builder alone.
    private fun createBonusCardItem(
        config: BonusCardItemConfig,
        itemTitle: String
    ): BottomNavItemData {
        return BottomNavItemData(
            R.id.to_bonusCard,
            R.id.bonusCardFragment,
            BonusCardFragment::class.java,
            if (config.isCircle) "" else itemTitle,
            config.activeColor,
            config.inactiveColor,
            config.disabledColor,
            "ic_nav_def_badge",
            config.qrActiveIcon,
            config.qrInactiveIcon,
            config.qrDisabledIcon,
            isGuestCard = true,
            hasBadge = false,
            isVisible = true,
            hasCircle = config.isCircle
        )
    }

    // History tab targeting OrderHistoryFragment, with hasBadge false.
    private fun createHistoryItem(itemTitle: String): BottomNavItemData {
        return BottomNavItemData(
            R.id.to_ordersFragment,
            R.id.orderHistoryFragment,
            OrderHistoryFragment::class.java,
            itemTitle,
            colorToString(R.color.text),
            colorToString(R.color.disabled),
            colorToString(R.color.disabled),
            "ic_nav_def_badge",
            "ic_nav_history_active",
            "ic_nav_history_inactive",
            "ic_nav_history_disabled",
            isGuestCard = false,
            hasBadge = false,
            isVisible = true,
            hasCircle = false
        )
    }

    // Establishments tab targeting EstablishmentsFragment, with hasBadge true.
    private fun createEstabsItem(itemTitle: String): BottomNavItemData {
        return BottomNavItemData(
            R.id.to_restaurantsFragment,
            R.id.restaurantFragment,
            EstablishmentsFragment::class.java,
            itemTitle,
            colorToString(R.color.text),
            colorToString(R.color.disabled),
            colorToString(R.color.disabled),
            "ic_nav_def_badge",
            "ic_nav_estab_active",
            "ic_nav_estab_inactive",
            "ic_nav_estab_disabled",
            isGuestCard = false,
            hasBadge = true,
            isVisible = true,
            hasCircle = false
        )
    }

    // Targets DeliveryFragment through the to_deliveryFragment and deliveryFragment ids.
    private fun createDeliveryLinkItem(itemTitle: String): BottomNavItemData {
        return BottomNavItemData(
            R.id.to_deliveryFragment,
            R.id.deliveryFragment,
            DeliveryFragment::class.java,
            itemTitle,
            colorToString(R.color.text),
            colorToString(R.color.disabled),
            colorToString(R.color.disabled),
            "ic_nav_def_badge",
            "ic_nav_delivery_active",
            "ic_nav_delivery_inactive",
            "ic_nav_delivery_disabled",
            isGuestCard = false,
            hasBadge = true,
            isVisible = true,
            hasCircle = false
        )
    }

    // Targets DeliveryMapFragment; apart from the ids and fragment class, it matches
    // createDeliveryLinkItem.
    private fun createDeliveryItem(itemTitle: String): BottomNavItemData {
        return BottomNavItemData(
            R.id.to_deliveryMapFragment,
            R.id.deliveryMapFragment,
            DeliveryMapFragment::class.java,
            itemTitle,
            colorToString(R.color.text),
            colorToString(R.color.disabled),
            colorToString(R.color.disabled),
            "ic_nav_def_badge",
            "ic_nav_delivery_active",
            "ic_nav_delivery_inactive",
            "ic_nav_delivery_disabled",
            isGuestCard = false,
            hasBadge = true,
            isVisible = true,
            hasCircle = false
        )
    }

    // Menu tab targeting CatalogLoaderFragment, with hasBadge true.
    private fun createMenuItem(itemTitle: String): BottomNavItemData {
        return BottomNavItemData(
            R.id.to_catalogLoaderFragment,
            R.id.catalogLoaderFragment,
            CatalogLoaderFragment::class.java,
            itemTitle,
            colorToString(R.color.text),
            colorToString(R.color.disabled),
            colorToString(R.color.disabled),
            "ic_nav_def_badge",
            "ic_nav_menu_active",
            "ic_nav_menu_inactive",
            "ic_nav_menu_disabled",
            isGuestCard = false,
            hasBadge = true,
            isVisible = true,
            hasCircle = false
        )
    }

    private fun createMoneyBox(itemTitle: String): BottomNavItemData {
        // Unlike the other builders, both id arguments here are R.id.moneyBoxFragment.
        return BottomNavItemData(
            R.id.moneyBoxFragment,
            R.id.moneyBoxFragment,
            MoneyBoxFragment::class.java,
            itemTitle,
            colorToString(R.color.text),
            colorToString(R.color.disabled),
            colorToString(R.color.disabled),
            "ic_nav_def_badge",
            "ic_nav_moneybox_active",
            "ic_nav_moneybox_inactive",
            "ic_nav_moneybox_disabled",
            isGuestCard = false,
            hasBadge = false,
            isVisible = true,
            hasCircle = false
        )
    }

    // One-argument shortcut that binds the helper's context. The two-argument version joins "#"
    // with Integer.toHexString, which drops leading zeros: opaque black 0xFF000000 gives
    // "#ff000000", but a color with zero alpha such as 0x0000FF00 gives "#ff00".
    private fun colorToString(color: Int) = colorToString(color, context)

    // Resolves the fixed default titles that createNavigationItem uses when the named resource
    // lookup yields null.
    fun getString(@StringRes stringResId: Int): String = context.getString(stringResId)
}
