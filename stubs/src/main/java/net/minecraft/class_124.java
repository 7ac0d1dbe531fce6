// Stand-in for Minecraft's Formatting: the chat colours that the mod uses.
package net.minecraft;

public enum class_124 {
    field_1076("light_purple"), field_1060("green"), field_1061("red");

    public final String colorName;

    class_124(String colorName) {
        this.colorName = colorName;
    }
}
