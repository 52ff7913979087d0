/*
 * Tracks whether the backend reports technical works, starting from true, and polls the config
 * service every 30 seconds until it reports false.
 */
package club.dalvevan.pizzaday.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import club.dalvevan.pizzaday.model.network.services.APIConfigService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class TechWorksViewModel @Inject constructor() : ViewModel() {

    @Inject
    lateinit var configService: APIConfigService

    private val techWorks = MutableStateFlow(true)

    private var pollingJob: Job? = null

    fun isTechWorks(): StateFlow<Boolean> = techWorks

    fun onCreate() {
        loadTechWorksState()
        // Repeated onCreate calls reuse the running loop instead of starting another one.
        if (pollingJob?.isActive == true) return
        pollingJob = viewModelScope.launch {
            // The fetch is launched separately and returns at once, so the loop sees a false
            // result only on a later pass, about one interval after it arrives.
            while (techWorks.value) {
                delay(POLL_INTERVAL_MS)
                loadTechWorksState()
            }
        }
    }

    fun loadTechWorksState() {
        if (!::configService.isInitialized) return
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) { configService.getTechWorks() }
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    techWorks.value = body.isTechWorks
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    companion object {
        private const val POLL_INTERVAL_MS = 30_000L
    }
}
