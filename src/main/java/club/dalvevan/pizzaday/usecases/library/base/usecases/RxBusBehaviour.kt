/*
 * App-wide bus that keeps the latest event and replays it to each new listener.
 */
package club.dalvevan.pizzaday.usecases.library.base.usecases

object RxBusBehaviour {

    private val core = EventBusCore(replayLast = true)

    fun publish(event: Any) = core.publish(event)

    fun <T> listen(eventType: Class<T>): BusObservable<T> = BusObservable(eventType, core)
}
