/*
 * Backs the main activity: it watches connectivity, checks the minimum app version, loads cities,
 * the private notification count and user data, picks a saved city, logs out, and stores a chosen
 * avatar bitmap as a cache file. Network calls go through call, which runs the Retrofit request on
 * the IO dispatcher and packs the body, HTTP code and a DataSourceError into a CallResult. request
 * adds handleError, which maps server errors to logout, update or generic error events. The
 * connectivity receiver is registered in init and unregistered in onCleared.
 */
package club.dalvevan.pizzaday.viewmodel.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.ConnectivityManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import club.dalvevan.pizzaday.BuildConfig
import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pizzaday.model.network.services.APIConfigService
import club.dalvevan.pizzaday.model.network.services.APIMainService
import club.dalvevan.pizzaday.model.network.services.APIUserDataService
import club.dalvevan.pizzaday.model.network.services.APIPrivateNotificationsDataService
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.models.City
import club.dalvevan.pizzaday.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.base.util.tokenPattern
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError
import club.dalvevan.pizzaday.usecases.library.repository.repository.ResponseErrorLiveData

import java.io.File
import java.io.FileOutputStream

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.HttpException
import retrofit2.Response

import timber.log.Timber

class MainActivityViewModel @Inject constructor(
    private val appContext: Context,
    private val loginSharedPrefHelper: LoginSharedPrefHelper,
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val userDataService: APIUserDataService,
    private val mainService: APIMainService,
    private val configService: APIConfigService,
    private val privateNotificationsService: APIPrivateNotificationsDataService
) : ViewModel() {

    val privateNotificationsChanged = MutableLiveData<Int>()
    val logoutEvent = MutableLiveData<Event<Boolean>>()
    val logoutFailEvent = MutableLiveData<Event<Throwable>>()
    val internetEvent = MutableLiveData<Event<Boolean>>()
    val openGooglePlayEvent = MutableLiveData<Event<Int>>()
    val userDataLoaded = MutableLiveData<UserDataObjectResponse>()
    val cityLoaded = MutableLiveData<List<City>>()
    val userDataLoadFailed = MutableLiveData<Event<DataSourceError>>()
    val errorEvent = MutableLiveData<Event<Int>>()
    val userImageSaveSuccess = MutableLiveData<Event<File>>()
    val userImageSaveFail = ResponseErrorLiveData()

    /**
     * True means the user is not a guest; see loadUserData.
     */
    val userGuestStatusReceived: LiveData<Boolean> get() = _userGuestStatus
    private val _userGuestStatus = MutableLiveData<Boolean>()

    private val connectivityManager =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Suppress("DEPRECATION")
    private fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    /**
     * Captured at construction so that only real changes are posted; a broadcast that repeats the
     * current state produces no event.
     */
    private var lastConnected = isConnected()

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val connected = isConnected()
            if (connected != lastConnected) {
                lastConnected = connected
                internetEvent.value = Event(connected)
            }
        }
    }

    init {
        // Registered on the injected context, so onCleared has to unregister it or the receiver
        // stays registered after this view model is gone.
        @Suppress("DEPRECATION")
        ContextCompat.registerReceiver(
            appContext,
            connectivityReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onCleared() {
        appContext.unregisterReceiver(connectivityReceiver)
        super.onCleared()
    }

    private val token: String get() = loginSharedPrefHelper.token

    /**
     * Config and cities load in two independent coroutines, so a failure in one does not stop the
     * other, and both report failures through handleError.
     */
    fun onCreate() {
        viewModelScope.launch {
            request { configService.getConfig() }?.let { version ->
                if (BuildConfig.VERSION_CODE < version.minVersionCode) {
                    openGooglePlayEvent.value = Event(version.minVersionCode)
                }
            }
        }
        viewModelScope.launch {
            request { mainService.getCities(tokenPattern(token)) }?.let {
                cityLoaded.value = it
            }
        }
    }

    fun onStart() {
        loadPrivateNotificationsCount()
    }

    fun loadPrivateNotificationsCount() {
        // Guests and missing tokens skip the request, leaving the last posted count in place.
        if (loginSharedPrefHelper.isGuest || token.isBlank()) return
        viewModelScope.launch {
            request { privateNotificationsService.getPrivateNotificationsCount(tokenPattern(token)) }
                ?.let { privateNotificationsChanged.value = it.count }
        }
    }

    fun loadUserData() {
        // Posted before the request, as the inverse of isGuest.
        _userGuestStatus.value = !loginSharedPrefHelper.isGuest
        viewModelScope.launch {
            val result = call { userDataService.getUserData(tokenPattern(token)) }
            if (result.value != null) {
                userDataLoaded.value = result.value
            } else {
                handleError(result.code, result.error)
                // handleError runs first, so on a 401 logout has already posted its in-progress
                // event when userDataLoadFailed is posted.
                userDataLoadFailed.value = Event(result.error)
            }
        }
    }

    fun saveUserCity(cityId: String?, cities: List<City>) {
        // Ids are compared as strings. With cities 3 and 7, cityId "7" saves "7"; with no match
        // and nothing saved, "3" is saved; with no match and a city already saved, the saved city
        // is kept.
        val userCity = cities.firstOrNull { it.id.toString() == cityId }
        when {
            userCity != null -> sharedPreferencesHelper.saveCurrentCity(userCity.id.toString())
            sharedPreferencesHelper.getCurrentCity().isEmpty() && cities.isNotEmpty() ->
                sharedPreferencesHelper.saveCurrentCity(cities.first().id.toString())
        }
    }

    fun logout() {
        // Event(true) marks logout in progress; Event(false) follows once preferences are cleared
        // on the IO dispatcher.
        logoutEvent.value = Event(true)
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) { loginSharedPrefHelper.clearAll() }
                logoutEvent.value = Event(false)
            } catch (e: Exception) {
                logoutFailEvent.value = Event(e)
            }
        }
    }

    fun saveUserImage(bitmap: Bitmap) {
        viewModelScope.launch {
            try {
                val file = withContext(Dispatchers.IO) {
                    // The timestamp keeps each file name distinct, so an earlier avatar file is
                    // not overwritten; use closes the stream even if compression throws.
                    val file = File(appContext.cacheDir, "avatar_${System.currentTimeMillis()}.jpg")
                    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                    file
                }
                userImageSaveSuccess.value = Event(file)
            } catch (e: Exception) {
                userImageSaveFail.value = Event(DataSourceError(0, false, e))
            }
        }
    }

    fun userImageError(message: String) {
        userImageSaveFail.value = Event(DataSourceError(0, false, IllegalStateException(message)))
    }

    private fun handleError(code: Int, error: DataSourceError) {
        // Only HTTP failures and empty bodies are flagged as server errors, and thrown exceptions
        // arrive with serverError false and are ignored here. A 401 triggers logout, a 426 posts
        // the update event with 426 itself, and a 500 posts errorEvent(500).
        if (!error.serverError) return
        when (code) {
            UNAUTHORIZED -> logout()
            UPGRADE_REQUIRED -> openGooglePlayEvent.value = Event(code)
            else -> errorEvent.value = Event(code)
        }
    }

    /**
     * value is non-null only on success, and error is always present; on success it is flagged
     * non-server, so it is never acted on.
     */
    private class CallResult<T>(val value: T?, val code: Int, val error: DataSourceError)

    private suspend fun <T> call(block: suspend () -> Response<T>): CallResult<T> =
        try {
            val response = withContext(Dispatchers.IO) { block() }
            val body = response.body()
            if (response.isSuccessful && body != null) {
                CallResult(body, response.code(), DataSourceError(response.code(), false, IllegalStateException()))
            } else {
                // A successful status with a null body also lands here, for example 204, and is
                // treated as a server error with that code.
                CallResult(null, response.code(), DataSourceError(response.code(), true, HttpException(response)))
            }
        } catch (e: Exception) {
            Timber.e(e)
            // Code 0 marks a thrown failure and not an HTTP status.
            CallResult(null, 0, DataSourceError(0, false, e))
        }

    /**
     * Returns the body, or null after the failure has already been reported through handleError.
     */
    private suspend fun <T> request(block: suspend () -> Response<T>): T? {
        val result = call(block)
        if (result.value == null) handleError(result.code, result.error)
        return result.value
    }

    companion object {
        const val UNAUTHORIZED = 401
        const val UPGRADE_REQUIRED = 426
    }
}
