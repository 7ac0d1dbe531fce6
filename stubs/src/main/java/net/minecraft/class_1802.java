// Stand-in for Minecraft's Items: registers the items that the host uses.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 AIR = register("air");
    public static final class_1792 field_8406 = register("wooden_axe");

    private static class_1792 register(String name) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", name), new class_1792(new class_1792.class_1793()));
    }
}
