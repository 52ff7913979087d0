/*
 * Loads the money box savings list and its info list for the saved login token and exposes them as
 * LiveData. Server errors reported by getResultSafe and exceptions handed to handleError by
 * launchSafe both end up in errorEvent. Only loadSavings drives the loading flag.
 */
package club.dalvevan.pizzaday.viewmodel.moneybox

import androidx.lifecycle.MutableLiveData
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.models.MoneyboxInfoObject
import club.dalvevan.pizzaday.models.MoneyboxSavingsResponse
import club.dalvevan.pizzaday.network.interactors.MoneyBoxRemoteInteractor
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pizzaday.usecases.library.repository.network.launchSafe
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError
import javax.inject.Inject

class MoneyBoxViewModel @Inject constructor(
    private val interactor: MoneyBoxRemoteInteractor,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) : BaseViewModel() {

    val savingsLoaded = MutableLiveData<ArrayList<MoneyboxSavingsResponse>>()
    /**
     * Info arrives wrapped in Event, while savingsLoaded holds the plain list.
     */
    val infoLoaded = MutableLiveData<Event<ArrayList<MoneyboxInfoObject>>>()
    val loading = MutableLiveData(false)
    val errorEvent = MutableLiveData<Event<DataSourceError>>()

    fun loadSavings() {
        loading.value = true
        launchSafe(::handleError) {
            interactor.getMoneyBoxList(loginSharedPrefHelper.token)
                .getResultSafe({ savingsLoaded.value = it }, { errorEvent.value = it })
            // Reached after either getResultSafe callback; if the call throws instead, handleError
            // clears the flag.
            loading.value = false
        }
    }

    fun loadInfo() {
        launchSafe(::handleError) {
            interactor.getMoneyBoxInfoList(loginSharedPrefHelper.token)
                .getResultSafe({ infoLoaded.value = Event(it) }, { errorEvent.value = it })
        }
    }

    /**
     * Failure callback given to launchSafe. It clears loading even when loadInfo, which never set
     * it, failed, and wraps the throwable in a DataSourceError.
     */
    internal fun handleError(throwable: Throwable) {
        loading.value = false
        errorEvent.value = Event(DataSourceError(-1, false, throwable))
    }
}
