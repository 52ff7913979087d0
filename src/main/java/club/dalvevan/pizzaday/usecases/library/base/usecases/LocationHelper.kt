/*
 * Gets one device location for a fragment, from a recent cached fix when one exists and otherwise
 * from live updates until the first fix arrives. requestLocation checks permission and providers,
 * then either answers at once or stores the listener and progress callback and starts updates.
 * deliver hands over the first result and clears that state. removeLocationListenerIfSet pauses
 * the system listener while the request stays pending, and resumeLocationListenerIfSet restarts
 * it.
 */
package club.dalvevan.pizzaday.usecases.library.base.usecases

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import javax.inject.Inject

import timber.log.Timber

class LocationHelper @Inject constructor(private val appContext: Context) {

    fun interface LocationUpdateListener {
        fun onLocationChanged(location: Location?)
    }

    private val locationManager: LocationManager? =
        appContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    /**
     * Set only while a live request waits for its first fix; deliver clears it and
     * pendingProgress.
     */
    private var pendingListener: LocationUpdateListener? = null
    private var pendingProgress: (Boolean) -> Unit = {}
    /**
     * The listener registered with the system; null means no updates are running, even if a
     * request is pending.
     */
    private var systemListener: LocationListener? = null

    fun requestLocation(
        context: Fragment,
        listener: LocationUpdateListener,
        onProgress: (Boolean) -> Unit = {},
        onPermissionChecked: () -> Unit = {},
        onDeviceGPSProviderNotEnabled: () -> Unit = {}
    ) {
        // Stops any earlier system listener first, so a repeated request does not leave a second
        // registration running.
        removeLocationListenerIfSet()
        val granted = hasPermission()
        onPermissionChecked()
        if (!granted) {
            onProgress(false)
            onDeviceGPSProviderNotEnabled()
            return
        }
        val providers = enabledProviders()
        // No enabled GPS or network provider: progress is hidden and the location settings screen
        // opens, with no result sent to the listener.
        if (providers.isEmpty()) {
            onProgress(false)
            openLocationSettings(context)
            return
        }
        val recent = lastKnownLocation(providers)
        // A cached fix counts only if at most two minutes old: one taken 90,000 ms ago is
        // delivered at once, while one taken 150,000 ms ago leads to live updates.
        if (recent != null && System.currentTimeMillis() - recent.time <= MAX_LAST_KNOWN_AGE_MS) {
            onProgress(false)
            listener.onLocationChanged(recent)
            return
        }
        pendingListener = listener
        pendingProgress = onProgress
        onProgress(true)
        startUpdates(providers)
    }

    fun removeLocationListenerIfSet() {
        systemListener?.let { locationManager?.removeUpdates(it) }
        systemListener = null
    }

    /**
     * Restarts updates only for a request still waiting and not already listening, and only if
     * permission and a provider remain.
     */
    fun resumeLocationListenerIfSet(fragment: Fragment) {
        if (pendingListener == null || systemListener != null) return
        if (!hasPermission()) return
        val providers = enabledProviders()
        if (providers.isEmpty()) return
        Timber.i("resuming location request for %s", fragment.javaClass.simpleName)
        startUpdates(providers)
    }

    private fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

    private fun enabledProviders(): List<String> {
        val manager = locationManager ?: return emptyList()
        return listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).filter {
            try {
                manager.isProviderEnabled(it)
            } catch (e: IllegalArgumentException) {
                false
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun lastKnownLocation(providers: List<String>): Location? = providers
        .mapNotNull {
            try {
                locationManager?.getLastKnownLocation(it)
            } catch (e: SecurityException) {
                null
            }
        }
        .maxByOrNull { it.time }

    @SuppressLint("MissingPermission")
    private fun startUpdates(providers: List<String>) {
        val manager = locationManager ?: return
        // One listener serves every provider, so the first fix from any of them ends the request.
        val update = LocationListener { location -> deliver(location) }
        systemListener = update
        try {
            providers.forEach { manager.requestLocationUpdates(it, 0L, 0f, update, Looper.getMainLooper()) }
        } catch (e: SecurityException) {
            Timber.e(e)
            // A SecurityException reports a null location, and deliver unregisters any provider
            // already registered.
            deliver(null)
        }
    }

    private fun deliver(location: Location?) {
        // Null once the request has finished, so a late callback from a second provider is
        // ignored.
        val listener = pendingListener ?: return
        val progress = pendingProgress
        // State is cleared before the callbacks run, so a listener that calls requestLocation
        // again is not wiped out.
        removeLocationListenerIfSet()
        pendingListener = null
        pendingProgress = {}
        progress(false)
        listener.onLocationChanged(location)
    }

    @Suppress("DEPRECATION")
    private fun openLocationSettings(fragment: Fragment) {
        val activity = fragment.activity ?: return
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivityForResult(intent, LOCATION_SETTINGS_REQUEST_CODE)
        }
    }

    private companion object {
        const val MAX_LAST_KNOWN_AGE_MS = 2 * 60 * 1000L
        const val LOCATION_SETTINGS_REQUEST_CODE = 1414
    }
}
