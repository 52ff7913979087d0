/*
 * Turns system connectivity broadcasts into EventInternetChanged events on RxBusGlobal, publishing
 * only when the connected state actually flips.
 */
package club.dalvevan.pizzaday.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import club.dalvevan.pizzaday.usecases.RxEvent
import club.dalvevan.pizzaday.usecases.library.base.usecases.RxBusGlobal

import timber.log.Timber

class InternetBroadcastReceiver : BroadcastReceiver() {

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ConnectivityManager.CONNECTIVITY_ACTION) return
        val connected = isConnected(context, intent)
        // lastConnected starts at true, so a first broadcast that reports a connection publishes
        // nothing.
        if (connected == lastConnected) return
        lastConnected = connected
        Timber.i("internet connected: %b", connected)
        RxBusGlobal.publish(RxEvent.EventInternetChanged(connected))
    }

    @Suppress("DEPRECATION")
    private fun isConnected(context: Context, intent: Intent): Boolean {
        // The no-connectivity extra takes priority over asking the system service.
        if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) return false
        // If the service is missing, the receiver assumes a connection.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return true
        return manager.activeNetworkInfo?.isConnected == true
    }

    companion object {
        @Volatile
        private var lastConnected = true
    }
}
