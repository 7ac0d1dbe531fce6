// Stand-in for Minecraft's ItemUsageContext: who used which hand on which block.
package net.minecraft;

public record class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
    public class_1657 method_8036() {
        return player;
    }

    public class_1799 method_8041() {
        return player.method_5998(hand);
    }
}
