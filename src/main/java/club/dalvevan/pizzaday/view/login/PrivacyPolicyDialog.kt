/*
 * Shows a web page in an alert dialog tied to a fragment. Each call to open builds a new WebView.
 * The dialog is kept so that a call made while it is still showing does nothing.
 */
package club.dalvevan.pizzaday.view.login

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import club.dalvevan.pizzaday.R

class PrivacyPolicyDialog(private val fragment: Fragment) {

    private var dialog: AlertDialog? = null

    fun open(url: String) {
        if (dialog?.isShowing == true) return
        // A detached fragment has no context, so the call returns and shows nothing.
        val context = fragment.context ?: return
        val webView = WebView(context).apply {
            webViewClient = WebViewClient()
            loadUrl(url)
        }
        dialog = AlertDialog.Builder(context)
            .setTitle(R.string.personal_data_title)
            .setView(webView)
            .setPositiveButton(R.string.privacy_policy_close) { d, _ -> d.dismiss() }
            .show()
    }
}
