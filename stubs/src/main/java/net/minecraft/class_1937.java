// Stand-in for Minecraft's World: block states and block entities by position.
package net.minecraft;

import java.util.Map;

public class class_1937 {
    private final boolean client;
    private final Map<class_2338, class_2680> states;
    private final Map<class_2338, class_2586> blockEntities;

    /** Worlds given the same maps show the same blocks, as the server's and client's do. */
    protected class_1937(boolean client, Map<class_2338, class_2680> states, Map<class_2338, class_2586> blockEntities) {
        this.client = client;
        this.states = states;
        this.blockEntities = blockEntities;
    }

    public boolean method_8608() {
        return client;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.AIR.state);
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** Tells the renderers and clients that the block changed; the stand-in has none that listen. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    /** Places the block with a new block entity of its own, if it has one, and returns that. */
    public class_2586 setBlock(class_2338 pos, class_2248 block) {
        states.put(pos, block.state);
        blockEntities.remove(pos);
        if (block.blockEntity == null) return null;
        class_2586 entity = block.blockEntity.get();
        blockEntities.put(pos, entity);
        return entity;
    }
}
