/*
 * Handles profile actions for the signed-in user: toggling push notifications and uploading or
 * deleting the avatar. From construction it also listens on RxBusGlobal: a chosen image file
 * starts an upload, and an image save failure becomes an error. Every successful call emits the
 * returned user data through userDataUpdated. imageLoading tracks only the image calls.
 */
package club.dalvevan.pizzaday.viewmodel.user

import androidx.lifecycle.MutableLiveData
import club.dalvevan.pizzaday.model.network.dtos.ChangePushNotication
import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pizzaday.model.repository.UserDataRemoteInteractor
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.usecases.RxEvent
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.base.usecases.RxBusGlobal
import club.dalvevan.pizzaday.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pizzaday.usecases.library.repository.network.launchSafe
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError
import java.io.File
import javax.inject.Inject

class ProfileViewModel @Inject constructor(
    private val userDataRemoteInteractor: UserDataRemoteInteractor,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) : BaseViewModel() {

    val userDataUpdated = MutableLiveData<Event<UserDataObjectResponse>>()
    val errorEvent = MutableLiveData<Event<DataSourceError>>()
    val imageLoading = MutableLiveData(false)

    val isGuest: Boolean
        get() = loginSharedPrefHelper.isGuest

    init {
        // Registered in init, so an EventImageChosen published before any method is called still
        // starts an upload.
        addDisposable(
            RxBusGlobal.listen(RxEvent.EventImageChosen::class.java).subscribe {
                uploadImage(it.file)
            }
        )
        addDisposable(
            RxBusGlobal.listen(RxEvent.EventImageSaveFail::class.java).subscribe {
                imageLoading.value = false
                // The event carries no throwable, so one is built with a fixed message.
                errorEvent.value = Event(DataSourceError(-1, false, Throwable("image save failed")))
            }
        )
    }

    fun onPushChanged(enabled: Boolean) {
        launchSafe(::handleError) {
            // The boolean goes to the server as 1 or 0.
            userDataRemoteInteractor.putSendNotificaitons(
                ChangePushNotication(if (enabled) 1 else 0),
                loginSharedPrefHelper.token
            ).getResultSafe({ userDataUpdated.value = Event(it) }, { errorEvent.value = it })
        }
    }

    fun uploadImage(file: File) {
        imageLoading.value = true
        launchSafe(::handleError) {
            userDataRemoteInteractor.postUserImage(file, loginSharedPrefHelper.token)
                .getResultSafe({ userDataUpdated.value = Event(it) }, { errorEvent.value = it })
            // Reached after either callback; when the call throws instead, handleError clears the
            // flag.
            imageLoading.value = false
        }
    }

    fun deleteImage() {
        imageLoading.value = true
        launchSafe(::handleError) {
            userDataRemoteInteractor.deleteUserImage(loginSharedPrefHelper.token)
                .getResultSafe({ userDataUpdated.value = Event(it) }, { errorEvent.value = it })
            imageLoading.value = false
        }
    }

    internal fun handleError(throwable: Throwable) {
        // Also used by the push call, so a push failure clears imageLoading as well.
        imageLoading.value = false
        errorEvent.value = Event(DataSourceError(-1, false, throwable))
    }
}
