// Stand-in for Minecraft's StructureBlockBlockEntity: its mode, offset, size and flags.
package net.minecraft;

public class class_2633 extends class_2586 {
    public class_2776 mode = class_2776.field_12696;
    public class_2338 offset = new class_2338(0, 1, 0);
    public class_2338 size = new class_2338(0, 0, 0);
    public boolean showBoundingBox;
    public boolean ignoreEntities = true;

    public class_2776 method_11374() {
        return mode;
    }

    /**
     * Only stores the mode; Minecraft's also sets the block's mode state in the world.
     */
    public void method_11381(class_2776 mode) {
        this.mode = mode;
    }

    public void method_11360(boolean showBoundingBox) {
        this.showBoundingBox = showBoundingBox;
    }

    public void method_11352(boolean ignoreEntities) {
        this.ignoreEntities = ignoreEntities;
    }

    public void method_11377(class_2338 size) {
        this.size = size;
    }

    public void method_11378(class_2338 offset) {
        this.offset = offset;
    }
}
