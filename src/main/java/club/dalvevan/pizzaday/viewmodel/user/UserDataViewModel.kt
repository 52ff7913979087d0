/*
 * Validates the profile form and saves it on the server with the saved token. Name is required;
 * email is optional but must be well formed. Middle name, sex and city id are not part of the form
 * and are copied from the current profile. loading blocks a second save while one is running.
 */
package club.dalvevan.pizzaday.viewmodel.user

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.model.network.dtos.UserDataObject
import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pizzaday.model.repository.UserDataRemoteInteractor
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pizzaday.usecases.library.repository.network.launchSafe
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError
import java.util.Date
import javax.inject.Inject

class UserDataViewModel @Inject constructor(
    private val userDataRemoteInteractor: UserDataRemoteInteractor,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) : BaseViewModel() {

    val userDataSaved = MutableLiveData<Event<UserDataObjectResponse>>()
    val errorEvent = MutableLiveData<Event<DataSourceError>>()
    val validationError = MutableLiveData<Event<Int>>()
    val loading = MutableLiveData(false)

    fun onSaveClicked(
        current: UserDataObjectResponse?,
        name: String,
        surname: String,
        email: String,
        birthday: Date?
    ) {
        // While a save is in progress, further clicks do nothing; validation failures never set
        // loading.
        if (loading.value == true) return
        if (name.isBlank()) {
            validationError.value = Event(R.string.profile_error_name)
            return
        }
        if (email.isNotBlank() && !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            validationError.value = Event(R.string.profile_error_email)
            return
        }
        loading.value = true
        // With no current profile, sex is sent as 0 and middle name and city id as null.
        val body = UserDataObject(
            name = name.trim(),
            surname = surname.trim(),
            middleName = current?.middleName,
            birthday = birthday,
            sex = current?.sex ?: 0,
            email = email.trim(),
            cityId = current?.cityId
        )
        // The failure callback clears loading before reporting, so the form can be submitted
        // again.
        launchSafe({
            loading.value = false
            errorEvent.value = Event(DataSourceError(-1, false, it))
        }) {
            userDataRemoteInteractor.putUserData(body, loginSharedPrefHelper.token)
                .getResultSafe({ userDataSaved.value = Event(it) }, { errorEvent.value = it })
            loading.value = false
        }
    }
}
