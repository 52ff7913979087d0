/*
 * Runs block in a coroutine started by the view model's launch. Any failure except cancellation
 * goes to onError, which logs through Timber by default.
 */
package club.dalvevan.pizzaday.usecases.library.repository.network

import club.dalvevan.pizzaday.usecases.library.base.viewmodel.BaseViewModel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

fun BaseViewModel.launchSafe(
    onError: (Throwable) -> Unit = { Timber.e(it) },
    block: suspend () -> Unit
): Job = launch {
    try {
        block()
    } catch (e: CancellationException) {
        // Rethrown so cancellation still ends the coroutine instead of reaching onError.
        throw e
    } catch (e: Throwable) {
        onError(e)
    }
}
