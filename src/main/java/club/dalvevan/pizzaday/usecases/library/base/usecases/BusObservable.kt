/*
 * Supplies the publish/subscribe core behind the bus objects. publish hands an event, on the main
 * thread, to every active subscriber whose type matches. A core built with replayLast also stores
 * the latest event and replays it to each new subscriber. Subscribing returns a Disposable that
 * deactivates and unregisters that subscriber.
 */
package club.dalvevan.pizzaday.usecases.library.base.usecases

import android.os.Handler
import android.os.Looper

import java.util.concurrent.CopyOnWriteArrayList

class BusObservable<T> internal constructor(
    private val type: Class<T>,
    private val bus: EventBusCore
) {
    fun subscribe(onNext: (T) -> Unit): Disposable = bus.add(type, onNext)
}

internal class EventBusCore(private val replayLast: Boolean) {

    private class Subscriber<T>(val type: Class<T>, val onNext: (T) -> Unit) {
        @Volatile
        var active = true

        fun offer(event: Any) {
            // isInstance lets a subscriber receive subclasses of its type and skip other events;
            // the active check stops deliveries already posted before dispose.
            if (active && type.isInstance(event)) {
                onNext(type.cast(event))
            }
        }
    }

    private val subscribers = CopyOnWriteArrayList<Subscriber<*>>()

    @Volatile
    private var last: Any? = null

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun publish(event: Any) {
        if (replayLast) last = event
        onMain { subscribers.forEach { it.offer(event) } }
    }

    fun <T> add(type: Class<T>, onNext: (T) -> Unit): Disposable {
        val subscriber = Subscriber(type, onNext)
        subscribers.add(subscriber)
        val replay = last
        if (replayLast && replay != null) {
            onMain { subscriber.offer(replay) }
        }
        return Disposable {
            subscriber.active = false
            subscribers.remove(subscriber)
        }
    }

    private fun onMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }
}
