/*
 * Publishes a data-source error event, unchanged, to the view model's
 * currentEstablishmentErrorEvent so observers of that value receive it.
 */
package club.dalvevan.pizzaday.viewmodel

import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError

internal class SyncEstablishmentWithBasketEventHandler(
    private val viewModel: DeliveryViewModel
) : (Event<DataSourceError>) -> Unit {
    override fun invoke(error: Event<DataSourceError>) {
        viewModel.currentEstablishmentErrorEvent.value = error
    }
}
