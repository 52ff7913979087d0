/*
 * App-wide bus that delivers only events published after a listener subscribes.
 */
package club.dalvevan.pizzaday.usecases.library.base.usecases

object RxBusGlobal {

    private val core = EventBusCore(replayLast = false)

    fun publish(event: Any) = core.publish(event)

    fun <T> listen(eventType: Class<T>): BusObservable<T> = BusObservable(eventType, core)
}
