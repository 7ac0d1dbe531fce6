// Stand-in for Minecraft's CommandBlockBlockEntity.
package net.minecraft;

public class class_2593 extends class_2586 {
    private final class_1918 executor = new class_1918();

    public class_1918 method_11040() {
        return executor;
    }
}
