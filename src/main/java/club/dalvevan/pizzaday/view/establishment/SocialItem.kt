/*
 * Builds the list of links an establishment offers. Each item has a type used to pick which link
 * to open, a title string and an icon.
 */
package club.dalvevan.pizzaday.view.establishment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject

enum class SocialType {
    Facebook, TikTok, Instagram, Site
}

class SocialItem(val id: SocialType, @StringRes val title: Int, @DrawableRes val icon: Int) {

    companion object {
        /**
         * Only non-blank fields produce an item. Items come in the fixed order Facebook,
         * Instagram, TikTok, Site, which differs from the enum order. An establishment with no
         * links yields an empty list.
         */
        fun of(establishment: EstablishmentDeliveryObject): ArrayList<SocialItem> {
            val items = ArrayList<SocialItem>()
            if (!establishment.facebook.isNullOrBlank())
                items.add(SocialItem(SocialType.Facebook, R.string.establishment_social_facebook, R.drawable.ic_social_facebook))
            if (!establishment.instagram.isNullOrBlank())
                items.add(SocialItem(SocialType.Instagram, R.string.establishment_social_instagram, R.drawable.ic_social_instagram))
            if (!establishment.tiktok.isNullOrBlank())
                items.add(SocialItem(SocialType.TikTok, R.string.establishment_social_tiktok, R.drawable.ic_social_tiktok))
            if (!establishment.site.isNullOrBlank())
                items.add(SocialItem(SocialType.Site, R.string.establishment_social_site, R.drawable.ic_social_site))
            return items
        }
    }
}
