/*
 * Sends the name, surname and email entered after login to the server with the stored token. On
 * success the fill-data flag in login preferences is cleared and userDataSavedEvent fires. Thrown
 * errors and failed responses both end in userDataSaveFailEvent.
 */
package club.dalvevan.pizzaday.viewmodel

import androidx.lifecycle.MutableLiveData

import club.dalvevan.pizzaday.model.network.dtos.UserDataObject
import club.dalvevan.pizzaday.model.repository.UserDataRemoteInteractor
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pizzaday.usecases.library.repository.network.launchSafe
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError
import club.dalvevan.pizzaday.usecases.library.repository.repository.ResponseErrorLiveData

import javax.inject.Inject

class AuthUserDataViewModel @Inject constructor(
    private val userDataRemoteInteractor: UserDataRemoteInteractor,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) : BaseViewModel() {

    val userDataSavedEvent = MutableLiveData<Event<Unit>>()
    val userDataSaveFailEvent = ResponseErrorLiveData()

    fun onSaveClicked(name: String, surname: String, email: String) {
        launchSafe({ userDataSaveFailEvent.value = Event(DataSourceError(-1, false, it)) }) {
            // Blank surname and email are sent as null, while name is sent as entered, even if
            // blank.
            val response = userDataRemoteInteractor.putUserData(
                UserDataObject(
                    name = name,
                    surname = surname.ifBlank { null },
                    email = email.ifBlank { null }
                ),
                loginSharedPrefHelper.token
            )
            if (response.isSuccessful) {
                // The flag is cleared before the event is posted, so observers that check it next
                // already see the data as filled.
                loginSharedPrefHelper.needToFeelUserData = false
                userDataSavedEvent.value = Event(Unit)
            } else {
                userDataSaveFailEvent.value = authFailure(response)
            }
        }
    }
}
