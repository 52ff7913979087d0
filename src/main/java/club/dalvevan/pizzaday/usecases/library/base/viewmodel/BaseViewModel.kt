/*
 * Gives view models a coroutine scope backed by viewModelScope and a list of Disposables, all
 * disposed and dropped when the view model is cleared.
 */
package club.dalvevan.pizzaday.usecases.library.base.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import club.dalvevan.pizzaday.usecases.library.base.usecases.Disposable

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope

open class BaseViewModel : ViewModel(), CoroutineScope {

    private val disposables = mutableListOf<Disposable>()

    /**
     * Reusing viewModelScope's context means coroutines launched here are cancelled when the view
     * model is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    fun addDisposable(disposable: Disposable) {
        synchronized(disposables) { disposables.add(disposable) }
    }

    override fun onCleared() {
        synchronized(disposables) {
            disposables.forEach { it.dispose() }
            disposables.clear()
        }
        super.onCleared()
    }
}
