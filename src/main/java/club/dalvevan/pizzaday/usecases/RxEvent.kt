/*
 * Defines a sealed set of event payloads, so a receiver can match on every subtype exhaustively;
 * each is a data class, so two events with equal fields compare equal.
 */
package club.dalvevan.pizzaday.usecases

import club.dalvevan.pizzaday.models.AddressObject
import club.dalvevan.pizzaday.models.EstablishmentDeliveryObject
import club.dalvevan.pizzaday.usecases.library.base.usecases.Event
import club.dalvevan.pizzaday.usecases.library.repository.repository.DataSourceError

import java.io.File

sealed class RxEvent {
    data class EventImageChosen(val file: File) : RxEvent()

    data class EventImageSaveFail(val error: DataSourceError) : RxEvent()

    data class EventLocationRequestResult(val granted: Boolean) : RxEvent()

    data class EventUpdateEstablishment(val establishment: EstablishmentDeliveryObject?) : RxEvent()

    /**
     * Wrapped in Event so that only the first reader calling getContentIfNotHandled gets the
     * address.
     */
    data class EventAddressSelected(val event: Event<AddressObject>) : RxEvent()

    data class MoneyBoxItemClickEvent(val position: String) : RxEvent()

    data class EventInternetChanged(val connected: Boolean) : RxEvent()
}
