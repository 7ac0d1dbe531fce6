// Stand-in for Minecraft's StructureBlockMode.
package net.minecraft;

public enum class_2776 {
    field_12695("save"), field_12697("load"), field_12699("corner"), field_12696("data");

    private final String label;

    class_2776(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
