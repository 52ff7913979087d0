/*
 * Opens an establishment's social or website link. When the matching app is installed, the link
 * goes to that app; otherwise any handler of the URL can open it. The four entry points differ
 * only in which field and package they pass to openLink, and the site link never names a package.
 */
package club.dalvevan.pizzaday.view.establishment

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import club.dalvevan.pizzaday.delivery.view.safeStartActivity
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject

private const val FACEBOOK_PACKAGE = "com.facebook.katana"
private const val INSTAGRAM_PACKAGE = "com.instagram.android"
private const val TIKTOK_PACKAGE = "com.zhiliaoapp.musically"

internal fun openFacebook(estab: EstablishmentDeliveryObject, fragment: EstablishmentDetailsFragment) {
    openLink(estab.facebook, FACEBOOK_PACKAGE, fragment)
}

internal fun openInstagram(estab: EstablishmentDeliveryObject, fragment: EstablishmentDetailsFragment) {
    openLink(estab.instagram, INSTAGRAM_PACKAGE, fragment)
}

internal fun openTikTok(estab: EstablishmentDeliveryObject, fragment: EstablishmentDetailsFragment) {
    openLink(estab.tiktok, TIKTOK_PACKAGE, fragment)
}

internal fun openSite(estab: EstablishmentDeliveryObject, fragment: EstablishmentDetailsFragment) {
    openLink(estab.site, null, fragment)
}

private fun openLink(link: String?, appPackage: String?, fragment: EstablishmentDetailsFragment) {
    if (link.isNullOrBlank()) return
    val url = if (link.startsWith("http://") || link.startsWith("https://")) link else "https://$link"
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    if (appPackage != null) {
        // getPackageInfo throws when the app is absent. The intent then keeps no package, and any
        // app that handles the URL may open it.
        try {
            fragment.appContext.packageManager.getPackageInfo(appPackage, 0)
            intent.setPackage(appPackage)
        } catch (e: PackageManager.NameNotFoundException) {
        }
    }
    fragment.safeStartActivity(intent)
}
