/*
 * Holds user data and a notification count shared between screens. reloadUserInfo fetches the
 * profile on the IO dispatcher with the formatted stored token and publishes it only when the
 * response is successful and has a body.
 */
package club.dalvevan.pizzaday.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pizzaday.model.network.services.APIUserDataService
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.usecases.library.base.util.tokenPattern

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class SharedViewModel @Inject constructor(
    private val loginSharedPrefHelper: LoginSharedPrefHelper,
    private val userDataService: APIUserDataService
) : ViewModel() {

    val notificationAmount = MutableLiveData<Int>()

    val userData = MutableLiveData<UserDataObjectResponse>()

    fun reloadUserInfo() {
        val token = loginSharedPrefHelper.token
        // Without a stored token no request is made.
        if (token.isBlank()) return
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) { userDataService.getUserData(tokenPattern(token)) }
                val user = response.body()
                if (response.isSuccessful && user != null) userData.value = user
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
