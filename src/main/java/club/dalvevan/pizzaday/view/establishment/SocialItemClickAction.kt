/*
 * Maps a tapped row of the social list to the opener matching its type, each opener receiving the
 * establishment and the fragment.
 */
package club.dalvevan.pizzaday.view.establishment

import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject

internal class SocialItemClickAction(private val items: ArrayList<SocialItem>,
                                     private val estabDetails: EstablishmentDeliveryObject,
                                     private val fragment: EstablishmentDetailsFragment) :
        (Int) -> Unit {
    override fun invoke(pos: Int) {
        // pos must be a valid index into items, otherwise this throws; the row's id selects the
        // branch, and an id matching none of the listed cases does nothing.
        items[pos].apply {
            when (id) {
                SocialType.Facebook -> {
                    openFacebook(estabDetails, fragment)
                }
                SocialType.TikTok -> {
                    openTikTok(estabDetails, fragment)
                }
                SocialType.Instagram -> {
                    openInstagram(estabDetails, fragment)
                }
                SocialType.Site -> {
                    openSite(estabDetails, fragment)
                }
            }
        }
    }
}
