/*
 * On creation, fetches the remote config off the main thread; when the installed version code is
 * below the server's minimum, it posts a one-shot event carrying that minimum, so version 40
 * against a minimum of 42 posts 42.
 */
package club.dalvevan.pizzaday.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import club.dalvevan.pizzaday.BuildConfig
import club.dalvevan.pizzaday.model.network.services.APIConfigService
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class LoginActivityViewModel @Inject constructor(
    private val configService: APIConfigService
) : ViewModel() {

    val openGooglePlayEvent = MutableLiveData<Event<Int>>()

    fun onCreate() {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) { configService.getConfig() }
                val version = response.body()
                if (response.isSuccessful && version != null &&
                    BuildConfig.VERSION_CODE < version.minVersionCode
                ) {
                    openGooglePlayEvent.value = Event(version.minVersionCode)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
