/* Stand-in for Fabric API's Event, written to run Enchant Menu here; not the real class. */
package net.fabricmc.fabric.api.event;

import java.util.Arrays;
import java.util.function.Function;

/** Listeners in registration order; invoker() calls them all through the factory's invoker. */
public final class Event<T> {
    private final Function<T[], T> invokerFactory;
    private T[] listeners;
    private T invoker;

    Event(T[] empty, Function<T[], T> invokerFactory) {
        this.invokerFactory = invokerFactory;
        listeners = empty;
        invoker = invokerFactory.apply(empty);
    }

    public void register(T listener) {
        listeners = Arrays.copyOf(listeners, listeners.length + 1);
        listeners[listeners.length - 1] = listener;
        invoker = invokerFactory.apply(listeners);
    }

    public T invoker() { return invoker; }
}
