/*
 * Stores the current city, the first app launch time and whether the delivery-not-available notice
 * was shown in one SharedPreferences instance, each under its own string key. Writes use apply(),
 * so they are queued to disk asynchronously and do not wait to be committed. Clearing goes to the
 * separate login preferences helper.
 */
package club.dalvevan.pizzaday.repository.sharedprefs

import android.content.SharedPreferences

import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper

import java.util.Date

import timber.log.Timber

class SharedPreferencesHelper(
    val sharedPreferences: SharedPreferences,
    val loginPrefs: LoginSharedPrefHelper
) {

    companion object {
        const val SHARED_PREFS_NAME = "merryBerrySharedPrefs"
    }

    //region current city
    val CURRENT_CITY = "current_city"

    /**
     * Returns an empty string when no city has been saved yet.
     */
    fun getCurrentCity(): String {
        return sharedPreferences.getString(CURRENT_CITY, "")!!
    }

    fun saveCurrentCity(currentCity: String) {
        sharedPreferences
            .edit()
            .putString(CURRENT_CITY, currentCity)
            .apply()
    }
    //endregion

    fun clearAll() {
        // Only the login preferences are cleared, so the city, launch time and delivery flag stay
        // stored.
        loginPrefs.clearAll()
    }

    //region delivery is not available

    private val deliveryNotAvailable = "delivery_is_not_available"

    //endregion

    val FIRST_LAUNCH_APP_TIME = "first_launch_app_time"
    private fun setFirstLaunchAppTime() {
        sharedPreferences
            .edit()
            .putLong(FIRST_LAUNCH_APP_TIME, Date().time)
            .apply()
    }

    fun getFirstLaunchAppTime(): Long {
        return sharedPreferences.getLong(FIRST_LAUNCH_APP_TIME, 0)
    }
    /**
     * A stored value of 0 means no launch has been recorded, so the current time is saved once and
     * later calls only log it.
     */
    fun setupFirstAppLaunch(){
        if(getFirstLaunchAppTime() == 0L)  {
            Timber.i("first launch: true")
            setFirstLaunchAppTime()
        } else {
            Timber.i( "first launch time: " + getFirstLaunchAppTime().toString())
        }
    }

    fun setDeliveryIsNotAvailableShown(shown: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(deliveryNotAvailable, shown)
        editor.apply()
    }

    /**
     * Reads false until setDeliveryIsNotAvailableShown has stored a value.
     */
    fun isDeliveryNotAvailableShown(): Boolean {
        return sharedPreferences.getBoolean(deliveryNotAvailable, false)
    }

    private val LOCATION_DENIED = "location_denied"


}
