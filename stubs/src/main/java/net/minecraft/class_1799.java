// Stand-in for Minecraft's ItemStack: an item and its data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    /**
     * Only air counts as empty here; in Minecraft, a stack is also empty at count zero.
     */
    public boolean isEmpty() {
        return item == class_1802.AIR;
    }
}
