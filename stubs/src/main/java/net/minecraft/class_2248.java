// Stand-in for Minecraft's Block: its id, whether it has a screen, and its block entity.
package net.minecraft;

import java.util.function.Supplier;

public class class_2248 {
    public final String id;
    final boolean hasScreen;
    final Supplier<class_2586> blockEntity;
    public final class_2680 state = new class_2680(this);

    public class_2248(String id, boolean hasScreen, Supplier<class_2586> blockEntity) {
        this.id = id;
        this.hasScreen = hasScreen;
        this.blockEntity = blockEntity;
    }
}
