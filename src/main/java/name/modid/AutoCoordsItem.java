/*
 * Item whose two use hooks both pass a class_3222 user to enable. enable runs the "AC turnon"
 * command as that player unless CoordinatesMod.isModEnabled already reports their UUID as on. Any
 * other user gets field_5811 or method_22430 instead.
 */
package name.modid;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_3222;

/** Tool item that turns the mod on for its user when used. */
public class AutoCoordsItem extends class_1792 {
    public AutoCoordsItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        if (context.method_8036() instanceof class_3222 user) {
            enable(user, context.method_8041());
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (user instanceof class_3222 player) {
            class_1799 stack = user.method_5998(hand);
            enable(player, stack);
            return class_1271.method_22427(stack);
        } else {
            return class_1271.method_22430(user.method_5998(hand));
        }
    }

    /**
     * Going through the command rather than setting the flag also resets the held tool's model
     * data and sends the enabled message. The server null check leaves a player with no server
     * untouched.
     */
    private static void enable(class_3222 player, class_1799 stack) {
        if (!CoordinatesMod.isModEnabled(player.method_5667())) {
            if (player.method_5682() != null) {
                player.method_5682().method_3734().method_44252(player.method_5671(), "AC turnon");
            }
        }
    }
}
