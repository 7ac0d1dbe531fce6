// Stand-in for Fabric API's Event: listeners in registration order, called through one invoker.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_1269;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /** The factory makes the invoker from the live list of listeners. */
    public Event(Function<List<T>, T> invokerFactory) {
        invoker = invokerFactory.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }

    /** The first listener's result that is not PASS, else PASS. */
    public static <T> class_1269 firstNotPass(List<T> listeners, Function<T, class_1269> call) {
        return listeners.stream().map(call).filter(r -> r != class_1269.field_5811).findFirst().orElse(class_1269.field_5811);
    }
}
