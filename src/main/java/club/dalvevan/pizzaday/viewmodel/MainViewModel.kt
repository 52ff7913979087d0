/*
 * Loads pages of news and single news items through the remote interactor with the stored login
 * token, exposing results, the page count and errors as LiveData. Each request runs inside
 * launchSafe, whose first lambda turns a thrown failure into the matching error event, while
 * unsuccessful or empty responses are reported through the same events.
 */
package club.dalvevan.pizzaday.viewmodel

import androidx.lifecycle.MutableLiveData

import club.dalvevan.pizzaday.model.network.dtos.NewsContentObject
import club.dalvevan.pizzaday.model.repository.MainRemoteInteractor
import club.dalvevan.pizzaday.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.base.usecases.SingleLiveEvent
import club.dalvevan.pizzaday.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pizzaday.usecases.library.repository.network.launchSafe
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError

import javax.inject.Inject

class MainViewModel @Inject constructor(
    private val mainRemoteInteractor: MainRemoteInteractor,
    private val loginSharedPrefHelper: LoginSharedPrefHelper
) : BaseViewModel() {

    /**
     * Read from preferences on every access, so each request uses the current token.
     */
    val token: String get() = loginSharedPrefHelper.token

    val newsLoadedEvent = MutableLiveData<Event<List<NewsContentObject>>>()
    val newsByIdLoaded = MutableLiveData<Event<NewsContentObject>>()
    val totalPagesEvent = MutableLiveData<Int>()
    val newsLoadingErrorEvent = SingleLiveEvent<DataSourceError>()

    val errorEvent = SingleLiveEvent<Int>()

    fun loadFirstPack() = loadNews(1)

    fun loadNews(page: Int = 1) {
        launchSafe({ newsLoadingErrorEvent.value = DataSourceError(-1, false, it) }) {
            val response = mainRemoteInteractor.loadNews(page = page, token = token, pageSize = PAGE_SIZE)
            val result = response.result
            if (response.isSuccessful && result != null) {
                // The page count is set before the items, so observers of newsLoadedEvent already
                // find the new total in totalPagesEvent.
                totalPagesEvent.value = result.totalPages
                newsLoadedEvent.value = Event(result.items)
            } else {
                // Falls back to a code -1 error when the response carries none, so a failed page
                // always produces an error event.
                newsLoadingErrorEvent.value = response.error
                    ?: DataSourceError(-1, false, IllegalStateException("Empty news page"))
            }
        }
    }

    fun loadNewsById(id: Int) {
        launchSafe({ errorEvent.value = -1 }) {
            val response = mainRemoteInteractor.loadNewsById(id, token)
            val result = response.result
            if (response.isSuccessful && result != null) {
                newsByIdLoaded.value = Event(result)
            } else {
                // Posts the server error code, or -1 when none is available, the same value a
                // thrown failure posts.
                errorEvent.value = response.error?.errorCode ?: -1
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
