/*
 * Starts phone login by cleaning the typed number and requesting a code for it. On success,
 * loginEvent carries the code length together with the cleaned number. The two top-level helpers
 * are shared with the other auth view models.
 */
package club.dalvevan.pizzaday.viewmodel

import club.dalvevan.pizzaday.model.repository.AuthRemoteInteractor
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.base.usecases.SingleLiveEvent
import club.dalvevan.pizzaday.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pizzaday.usecases.library.repository.network.launchSafe
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceResponse
import club.dalvevan.pizzaday.usecases.library.repository.repository.ResponseErrorLiveData

import javax.inject.Inject

/**
 * Keeps only digits and adds a leading plus, so "(012) 345-67" becomes "+01234567". Input with no
 * digits gives "+".
 */
internal fun cleanPhone(phone: String): String = "+" + phone.filter { it.isDigit() }

/**
 * Uses the response's own error when present, otherwise a -1 error wrapping an "Empty response"
 * exception.
 */
internal fun authFailure(response: DataSourceResponse<*>): Event<DataSourceError> =
    Event(response.error ?: DataSourceError(-1, false, IllegalStateException("Empty response")))

class AuthPhoneViewModel @Inject constructor(
    private val authRemoteInteractor: AuthRemoteInteractor
) : BaseViewModel() {

    val loginEvent = SingleLiveEvent<Pair<Int, String>>()
    val loginFailEvent = ResponseErrorLiveData()

    fun onContinueClicked(phone: String) {
        val clean = cleanPhone(phone)
        launchSafe({ loginFailEvent.value = Event(DataSourceError(-1, false, it)) }) {
            val response = authRemoteInteractor.requestCode(clean)
            val result = response.result
            if (response.isSuccessful && result != null) {
                loginEvent.value = Pair(result.codeLength, clean)
            } else {
                loginFailEvent.value = authFailure(response)
            }
        }
    }
}
