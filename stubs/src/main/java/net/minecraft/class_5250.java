// Stand-in for Minecraft's MutableText: a text with its colour.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    public class_124 formatting;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    /** The literal, or the key's entry with each %s filled by the next argument; an unknown key shows as itself. */
    @Override
    public String getString() {
        if (literal != null) return literal;
        String[] parts = LANGUAGE.getOrDefault(key, key).split("%s", -1);
        StringBuilder out = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            Object arg = i <= args.length ? args[i - 1] : "";
            out.append(arg instanceof class_2561 text ? text.getString() : arg).append(parts[i]);
        }
        return out.toString();
    }
}
