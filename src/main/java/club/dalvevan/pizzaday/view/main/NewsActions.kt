package club.dalvevan.pizzaday.view.main

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Patterns
import timber.log.Timber

private val phoneRegex = Regex("^\\+?[0-9 ()\\-]{5,20}$")

/**
 * The digit count catches strings that pass the regex with few digits. For example, "(-- --)" fits
 * the allowed characters and length but has 0 digits, so it is rejected. "+7 (900) 12" has 7
 * digits and passes.
 */
fun String.isPhone(): Boolean = trim().matches(phoneRegex) && count { it.isDigit() } >= 5

fun String.isFacebook(): Boolean = hostMatches("facebook.com", "fb.com", "fb.me")

fun String.isInstagram(): Boolean = hostMatches("instagram.com", "instagr.am")

fun String.isTikTok(): Boolean = hostMatches("tiktok.com")

fun String.isLink(): Boolean = Patterns.WEB_URL.matcher(trim()).matches()

private fun String.hostMatches(vararg domains: String): Boolean {
    val host = Uri.parse(withScheme()).host?.lowercase() ?: return false
    // Accepts the exact domain or any subdomain, so "m.facebook.com" matches but "notfacebook.com"
    // does not.
    return domains.any { host == it || host.endsWith(".$it") }
}

private fun String.withScheme(): String {
    val url = trim()
    return if (url.startsWith("http://", true) || url.startsWith("https://", true)) url else "https://$url"
}

fun openFacebook(url: String, context: Context) {
    val installed = try {
        // getPackageInfo throws NameNotFoundException when the package is absent, which the catch
        // turns into false.
        context.packageManager.getPackageInfo("com.facebook.katana", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
    if (installed && startView(Uri.parse("fb://facewebmodal/f?href=${url.withScheme()}"), context)) return
    openSite(url, context)
}

fun openSite(url: String, context: Context) {
    startView(Uri.parse(url.withScheme()), context)
}

/**
 * Returns false instead of throwing when no activity handles the uri, which lets openFacebook fall
 * back to the site.
 */
private fun startView(uri: Uri, context: Context): Boolean {
    val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        Timber.e(e)
        false
    }
}
