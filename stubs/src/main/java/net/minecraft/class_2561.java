// Stand-in for Minecraft's Text: literal or translated from the loaded language.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public interface class_2561 {
    /** The loaded mods' en_us entries. */
    Map<String, String> LANGUAGE = new HashMap<>();

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    static class_5250 method_43470(String text) {
        return new class_5250(text, null, new Object[0]);
    }

    String getString();
}
