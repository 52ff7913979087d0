/*
 * Each tick from the channel recalculates deliveryMinDate and moves an already chosen deliveryDate
 * up to it when it lags behind.
 */
package club.dalvevan.pizzaday.viewmodel

import java.util.Date

import kotlinx.coroutines.channels.ReceiveChannel

internal suspend fun DeliveryViewModel.runDeliveryDateJob(tickerChannel: ReceiveChannel<Unit>) {
    for (tick in tickerChannel) {
        // For a timeOffSet of 30 this is now plus 1,800,000 ms, and the next step adds one more
        // second.
        deliveryMinDate.value =
            Date(System.currentTimeMillis() + (timeOffSet * 60 * 1000))
        deliveryMinDate.value?.let {
            deliveryMinDate.value = Date(it.time + 1000)
        }
        if (deliveryDate.value != null && deliveryDate.value!! < deliveryMinDate.value!! && deliveryMinDate.value!! > Date()) {
            deliveryDate.value = deliveryMinDate.value
        }
    }
}
