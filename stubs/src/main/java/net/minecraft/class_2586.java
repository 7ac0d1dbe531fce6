// Stand-in for Minecraft's BlockEntity.
package net.minecraft;

public class class_2586 {
    /** Marks the chunk for saving; the stand-in saves nothing. */
    public void method_5431() {
    }
}
