/*
 * LiveData of error events whose observe overload splits outcomes into three callbacks. A null
 * value means success, a server error goes to onSoftError, and any other error goes to
 * onGenericError.
 */
package club.dalvevan.pizzaday.usecases.library.repository.repository

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import club.dalvevan.pizzaday.usecases.library.base.usecases.Event

class ResponseErrorLiveData : MutableLiveData<Event<DataSourceError>>() {

    fun observe(
        owner: LifecycleOwner,
        onSuccess: (Unit) -> Unit,
        onSoftError: (DataSourceError) -> Unit,
        onGenericError: (DataSourceError) -> Unit = {}
    ) {
        super.observe(owner, Observer<Event<DataSourceError>?> { event ->
            if (event == null) {
                onSuccess(Unit)
            } else {
                // The content is taken through getContentIfNotHandled; when that yields null, no
                // callback runs.
                val error = event.getContentIfNotHandled()
                if (error != null) {
                    if (error.serverError) onSoftError(error) else onGenericError(error)
                }
            }
        })
    }
}
