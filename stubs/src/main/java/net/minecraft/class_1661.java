// Stand-in for Minecraft's PlayerInventory: 36 slots and the selected one.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] main = new class_1799[36];
    public int selectedSlot;

    public class_1661() {
        Arrays.setAll(main, i -> new class_1799(class_1802.AIR));
    }

    /** The first empty slot, or -1 when all are taken. */
    public int method_7376() {
        for (int i = 0; i < main.length; i++) {
            if (main[i].isEmpty()) return i;
        }
        return -1;
    }

    public boolean method_7394(class_1799 stack) {
        int slot = method_7376();
        if (slot == -1) return false;
        main[slot] = stack;
        return true;
    }

    public int method_5439() {
        return main.length;
    }

    public class_1799 method_5438(int slot) {
        return main[slot];
    }

    public void setStack(int slot, class_1799 stack) {
        main[slot] = stack;
    }
}
