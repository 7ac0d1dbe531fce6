// Stand-in for Minecraft's BlockState: a block's one state.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    /** A factory for the block's screen, or null when the block has none. */
    public class_3908 method_26196(class_1937 world, class_2338 pos) {
        return block.hasScreen ? new class_3908() {} : null;
    }
}
