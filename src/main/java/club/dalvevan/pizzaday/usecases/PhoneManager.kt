/*
 * Opens the phone dialer for a number, letting the user pick when several are offered.
 * showPhonesToCall does nothing for zero numbers and passes one number straight to
 * showCallActivity. For more, it shows a chooser dialog, and a tap there lands in the same method.
 */
package club.dalvevan.pizzaday.usecases

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import club.dalvevan.pizzaday.R

import javax.inject.Inject

class PhoneManager @Inject constructor() {

    fun showCallActivity(activity: Activity, phone: String) {
        // Keeps only digits and '+', so "+1 (555) 010-2000" becomes "+15550102000" before it forms
        // the tel: URI; with no dialer installed a short toast appears instead.
        val number = phone.filter { it.isDigit() || it == '+' }
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.error_no_dialer, Toast.LENGTH_SHORT).show()
        }
    }

    fun showPhonesToCall(activity: Activity, phones: Array<CharSequence>) {
        when (phones.size) {
            0 -> return
            1 -> showCallActivity(activity, phones[0].toString())
            else -> AlertDialog.Builder(activity)
                .setTitle(R.string.phone_choose_title)
                .setItems(phones) { dialog, which ->
                    dialog.dismiss()
                    showCallActivity(activity, phones[which].toString())
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }
}
