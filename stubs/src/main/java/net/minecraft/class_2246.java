// Stand-in for Minecraft's Blocks: the blocks that the mod and the host use.
package net.minecraft;

import java.util.List;

public final class class_2246 {
    public static final class_2248 AIR = new class_2248("minecraft:air", false, null);
    public static final class_2248 STONE = new class_2248("minecraft:stone", false, null);
    public static final class_2248 CHEST = new class_2248("minecraft:chest", true, class_2586::new);
    public static final class_2248 field_10525 = new class_2248("minecraft:command_block", false, class_2593::new);
    public static final class_2248 field_10263 = new class_2248("minecraft:repeating_command_block", false, class_2593::new);
    public static final class_2248 field_10395 = new class_2248("minecraft:chain_command_block", false, class_2593::new);
    public static final class_2248 field_10465 = new class_2248("minecraft:structure_block", false, class_2633::new);

    /**
     * An unknown id throws here; Minecraft's block registry gives air instead.
     */
    public static class_2248 byId(String id) {
        return List.of(AIR, STONE, CHEST, field_10525, field_10263, field_10395, field_10465).stream()
                .filter(block -> block.id.equals(id)).findFirst().orElseThrow(() -> new IllegalArgumentException("no block " + id));
    }
}
