/*
 * Wraps a value so it is handed out once: getContentIfNotHandled returns it on the first call and
 * null after that, while peekContent returns it every time.
 */
package club.dalvevan.pizzaday.usecases.library.base.usecases;

import androidx.annotation.Nullable;

public class Event<T> {

    private final T content;

    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    @Nullable
    public synchronized T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }

    public T peekContent() {
        return content;
    }

    public synchronized boolean getHasBeenHandled() {
        return hasBeenHandled;
    }
}
