/*
 * Loads the bonus card title and description once per view model and exposes them as LiveData. The
 * request runs on Dispatchers.IO with the stored token passed through tokenPattern. An HTTP
 * failure or an empty body becomes an error event carrying the response code and message.
 */
package club.dalvevan.pizzaday.viewmodel

import androidx.lifecycle.MutableLiveData
import club.dalvevan.pizzaday.model.network.services.APIUserDataService
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.base.util.tokenPattern
import club.dalvevan.pizzaday.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pizzaday.usecases.library.repository.network.launchSafe
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BonusCardInfoViewModel @Inject constructor(
    private val userDataService: APIUserDataService,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) : BaseViewModel() {

    data class BonusCardInfo(val title: String, val description: String)

    val informationLoaded = MutableLiveData<BonusCardInfo>()
    val informationLoadFail = MutableLiveData<Event<DataSourceError>>()

    fun onCreate() {
        /**
         * A value already present means an earlier call succeeded, so a repeated onCreate, for
         * example after the view is recreated, does not request again.
         */
        if (informationLoaded.value != null) return
        launchSafe({ informationLoadFail.value = Event(DataSourceError(-1, false, it)) }) {
            val response = withContext(Dispatchers.IO) {
                userDataService.getBonusCardInfo(loginSharedPrefHelper.token.tokenPattern())
            }
            val body = response.body()
            if (response.isSuccessful && body != null) {
                informationLoaded.value = BonusCardInfo(body.title, body.description)
            } else {
                // Thrown errors use code -1 and false, while this error carries the real HTTP code
                // and true.
                informationLoadFail.value = Event(
                    DataSourceError(response.code(), true, Throwable(response.message()))
                )
            }
        }
    }
}
