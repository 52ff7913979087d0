/*
 * Merges two LiveData sources: whenever either emits, block runs with that value and the other
 * source's current value, which is null if it has not emitted yet.
 */
package club.dalvevan.pizzaday.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

object CombinedLiveData {

    fun <A, B, R> combineWith(a: LiveData<A>, b: LiveData<B>, block: (A?, B?) -> R): LiveData<R> {
        val result = MediatorLiveData<R>()
        result.addSource(a) { result.value = block(it, b.value) }
        result.addSource(b) { result.value = block(a.value, it) }
        return result
    }
}
