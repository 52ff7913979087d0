/*
 * Shows an alert saying location permission was denied, with one button that opens this app's
 * system settings page. The message and button text default to string resources read from the
 * activity.
 */
package club.dalvevan.pizzaday.view.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import club.dalvevan.pizzaday.R

class LocationPermissionDialog(
    val appContext: Context,
    private val activity: FragmentActivity,
    private val message: String = activity.getString(R.string.location_permission_denied_message),
    private val buttonText: String = activity.getString(R.string.open_settings),
) {
    fun show() {
        AlertDialog.Builder(activity, R.style.AlertDialogStyle)
            .setMessage(message)
            .setPositiveButton(buttonText) { _, _ ->
                openApplicationSettings()
            }
            .show()
    }

    private fun openApplicationSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The `package:<packageName>` URI points the settings screen at this app's details page.
        intent.data = Uri.fromParts("package", appContext.packageName, null)
        activity.startActivity(intent)
    }
}
