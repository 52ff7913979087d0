/*
 * Holds the user's private notifications and handles opening, reading and deleting them on the
 * server with the saved token. Opening a notification, from a list click or by id through
 * openById, emits openNotificationEvent and marks unread items as read. Each successful read or
 * delete edits the held list locally and fires countChangedEvent. Server errors and thrown
 * exceptions both surface as errorEvent.
 */
package club.dalvevan.pizzaday.viewmodel.user

import androidx.lifecycle.MutableLiveData
import club.dalvevan.pizzaday.model.network.dtos.PrivateNotificationsObject
import club.dalvevan.pizzaday.model.repository.PrivateNotificationsRemoteInteractor
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pizzaday.usecases.library.repository.network.launchSafe
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError
import javax.inject.Inject

class PrivateNotificationsViewModel @Inject constructor(
    private val interactor: PrivateNotificationsRemoteInteractor,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) : BaseViewModel() {

    val notifications = MutableLiveData<List<PrivateNotificationsObject>>()
    val loading = MutableLiveData(false)
    val openNotificationEvent = MutableLiveData<Event<PrivateNotificationsObject>>()
    val countChangedEvent = MutableLiveData<Event<Unit>>()
    val errorEvent = MutableLiveData<Event<DataSourceError>>()

    fun load() {
        loading.value = true
        launchSafe(::handleError) {
            interactor.getPrivateNotifications(loginSharedPrefHelper.token)
                .getResultSafe({ notifications.value = it }, { errorEvent.value = it })
            loading.value = false
        }
    }

    fun openById(id: String) {
        launchSafe(::handleError) {
            // The fetched item goes through onNotificationClicked, so it is marked read the same
            // way as a list click.
            interactor.getPrivateNotificationById(loginSharedPrefHelper.token, id)
                .getResultSafe({ onNotificationClicked(it) }, { errorEvent.value = it })
        }
    }

    fun onNotificationClicked(notification: PrivateNotificationsObject) {
        openNotificationEvent.value = Event(notification)
        if (!notification.isRead) markRead(notification)
    }

    fun onDeleteClicked(notification: PrivateNotificationsObject) {
        launchSafe(::handleError) {
            interactor.deletePrivateNotificationById(
                loginSharedPrefHelper.token,
                notification.id.toString()
            ).getResultSafe({
                // Removes the item by id from the held list instead of reloading; a list that was
                // never loaded is treated as empty.
                notifications.value = notifications.value.orEmpty().filter { n -> n.id != notification.id }
                countChangedEvent.value = Event(Unit)
            }, { errorEvent.value = it })
        }
    }

    private fun markRead(notification: PrivateNotificationsObject) {
        // The flag is set before the request, so clicking the same object again skips markRead
        // while the update is pending.
        notification.isRead = true
        launchSafe(::handleError) {
            interactor.updatePrivateNotificationById(loginSharedPrefHelper.token, notification)
                .getResultSafe({ updated ->
                    notifications.value = notifications.value.orEmpty()
                        .map { n -> if (n.id == updated.id) updated else n }
                    countChangedEvent.value = Event(Unit)
                }, { errorEvent.value = it })
        }
    }

    /**
     * Failure callback for every launchSafe call here; it clears loading even for calls that never
     * set it.
     */
    internal fun handleError(throwable: Throwable) {
        loading.value = false
        errorEvent.value = Event(DataSourceError(-1, false, throwable))
    }
}
