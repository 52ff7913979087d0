/*
 * Checks the confirmation code sent to a phone and can request a new one. A successful check with
 * a non-blank token stores the token, phone and fill-data flag in login preferences, then emits
 * needFillData through loginSuccessEvent. Every failure, thrown or returned, ends in
 * loginFailEvent. Resending emits the new code length.
 */
package club.dalvevan.pizzaday.viewmodel

import androidx.lifecycle.MutableLiveData

import club.dalvevan.pizzaday.model.repository.AuthRemoteInteractor
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pizzaday.usecases.library.repository.network.launchSafe
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError
import club.dalvevan.pizzaday.usecases.library.repository.repository.ResponseErrorLiveData

import javax.inject.Inject

class AuthCodeViewModel @Inject constructor(
    private val authRemoteInteractor: AuthRemoteInteractor,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) : BaseViewModel() {

    val loginSuccessEvent = MutableLiveData<Event<Boolean>>()
    val loginFailEvent = ResponseErrorLiveData()

    val codeResentEvent = MutableLiveData<Event<Int>>()

    fun onCodeEntered(phone: String, code: String) {
        // Thrown errors become a DataSourceError with code -1; a failed response goes through
        // authFailure, defined in AuthPhoneViewModel.kt.
        launchSafe({ loginFailEvent.value = Event(DataSourceError(-1, false, it)) }) {
            val response = authRemoteInteractor.checkCode(phone, code)
            val result = response.result
            // A missing result or a blank token counts as a failure even when the request itself
            // succeeded.
            if (response.isSuccessful && result != null && result.token.isNotBlank()) {
                // Preferences are written before the success event is posted, so observers that
                // react by moving on already find the token saved.
                loginSharedPrefHelper.token = result.token
                loginSharedPrefHelper.phone = phone
                loginSharedPrefHelper.needToFeelUserData = result.needFillData
                loginSuccessEvent.value = Event(result.needFillData)
            } else {
                loginFailEvent.value = authFailure(response)
            }
        }
    }

    fun onResendClicked(phone: String) {
        launchSafe({ loginFailEvent.value = Event(DataSourceError(-1, false, it)) }) {
            val response = authRemoteInteractor.requestCode(phone)
            val result = response.result
            if (response.isSuccessful && result != null) {
                codeResentEvent.value = Event(result.codeLength)
            } else {
                loginFailEvent.value = authFailure(response)
            }
        }
    }
}
