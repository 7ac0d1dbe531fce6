// Stand-in for Minecraft's PlayerEntity: its id, position, heading, inventory and server.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1657 {
    private final UUID uuid;
    private final class_1661 inventory;
    private final MinecraftServer server;
    public double x, y, z;
    public float yaw;
    /** Whether the player is an operator in creative mode; the host's player is, until "deop". */
    public boolean creativeOperator = true;

    public class_1657(UUID uuid, class_1661 inventory, MinecraftServer server) {
        this.uuid = uuid;
        this.inventory = inventory;
        this.server = server;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : new class_1799(class_1802.AIR);
    }

    public class_1799 method_6047() {
        return inventory.method_5438(inventory.selectedSlot);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /** The server that runs this player, null for the client's copy. */
    public MinecraftServer method_5682() {
        return server;
    }

    public class_2168 method_5671() {
        return new class_2168(this);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /** The heading; the stand-in has no previous tick to blend with. */
    public float method_5705(float tickDelta) {
        return yaw;
    }

    /** Whether the player may edit command blocks and structure blocks: an operator in creative mode. */
    public boolean method_7338() {
        return creativeOperator;
    }

    /** Whether breaking blocks is restricted: in adventure and spectator mode it is. */
    public boolean method_21701(class_1937 world, class_2338 pos, class_1934 gameMode) {
        return gameMode == class_1934.ADVENTURE || gameMode == class_1934.SPECTATOR;
    }
}
