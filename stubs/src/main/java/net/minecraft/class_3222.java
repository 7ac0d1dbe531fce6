// Stand-in for Minecraft's ServerPlayerEntity: prints each chat message it is sent.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3222(UUID uuid, class_1661 inventory, MinecraftServer server) {
        super(uuid, inventory, server);
    }

    public void method_43496(class_2561 message) {
        class_124 color = message instanceof class_5250 text ? text.formatting : null;
        System.out.println("chat [" + (color == null ? "white" : color.colorName) + "] " + message.getString());
    }
}
