/*
 * Records block positions that the player clicks with either of two allowed items, and draws them
 * as outlined boxes, with a coordinate and compass readout on the HUD. The use-block handler fills
 * the shared static selectionPoints list and flags clicks that open a screen. The tick handler
 * then closes that screen, and it drops a finished selection once the allowed item leaves the main
 * hand. Both renderers read the same list. How many points count as a full selection comes from
 * computeRequiredClient, which depends on the block at the first point.
 */
package name.modid;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2633;
import net.minecraft.class_2776;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_761;
import net.minecraft.class_7833;

@Environment(EnvType.CLIENT)
public class CoordinatesModClient implements ClientModInitializer {

    /**
     * Drawn 32 pixels square and turned about its own centre by the HUD handler.
     */
    private static final class_2960 COMPASS_TEXTURE = new class_2960("coordinatesmod", "textures/gui/compass.png");

    /**
     * Set on each allowed-item click whose block would open a screen. A screen that the click opens
     * does so within the same client tick, so the tick handler closes it and clears the flag at the
     * end of every tick; a click that opens no screen leaves no later one to be closed.
     */
    private static boolean cancelNextScreen = false;
    /**
     * Index 0 is the anchor, which must be an anchor block. Indices 1 and 2 are opposite corners
     * of an area, and index 3 is the corner of a same-sized box. The world renderer draws at most
     * four of them.
     */
    private static final List<class_2338> selectionPoints = new ArrayList<>();
    /**
     * Whether the main hand held an allowed item on the previous tick, so the tick handler can see
     * the moment it stops.
     */
    private static boolean hadAllowedItemInHand = false;

    @Override
    public void onInitializeClient() {
        // Input handling
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            if (world.method_8608() && player != null) {
                if (!CoordinatesMod.isModEnabled(player.method_5667())) return class_1269.field_5811;
                // Checks the hand used for this click. The tick handler and the mixin check
                // method_6047 instead.
                boolean isAllowed = player.method_5998(hand).method_7909() == class_1802.field_8406
                        || player.method_5998(hand).method_7909() == CoordinatesMod.AUTOCORDS_ITEM;
                if (!isAllowed) return class_1269.field_5811;

                class_2338 pos = hit.method_17777();
                // Set before any selection rule runs, so even a click that adds no point can have
                // its screen closed.
                cancelNextScreen = ScreenUtils.opensScreen(world, pos);
                // Worked out before pos is added. On the first click the list is empty, so this
                // gives 0, which the empty branch does not use.
                int required = computeRequiredClient(player, world);
                boolean isAnchor = isAnchorBlock(world, pos);

                // An empty list accepts only an anchor block. After that, any block is appended
                // until the size reaches max(1, required). Once full, only a click on an anchor
                // block restarts the list with that block. Example with required 3: anchor, A and
                // B fill it; a plain block is then ignored, and another anchor gives [anchor].
                // With required 0, the list stays at its one anchor.
                if (selectionPoints.isEmpty()) { if (isAnchor) selectionPoints.add(pos); }
                else if (selectionPoints.size() < Math.max(1, required)) selectionPoints.add(pos);
                else if (isAnchor) { selectionPoints.clear(); selectionPoints.add(pos); }
            }
            // Every path returns PASS; this handler only records points.
            return class_1269.field_5811;
        });

        // Tick handling
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null) return;
            // The flag only covers screens opened during this tick, because it is cleared just
            // below either way.
            if (cancelNextScreen && client.field_1755 != null) {
                client.method_1507(null);
            }
            cancelNextScreen = false;

            boolean hasAllowed = client.field_1724.method_6047().method_7909() == class_1802.field_8406
                    || client.field_1724.method_6047().method_7909() == CoordinatesMod.AUTOCORDS_ITEM;
            // Acts only on the tick when the allowed item leaves the main hand. A complete
            // selection is cleared, and a partial one is kept: with required 4, two points stay
            // and four are dropped. Required 0 never clears.
            if (!hasAllowed && hadAllowedItemInHand) {
                int required = computeRequiredClient(client.field_1724, client.field_1687);
                if (required > 0 && selectionPoints.size() >= required) selectionPoints.clear();
            }
            hadAllowedItemInHand = hasAllowed;
        });

        // HUD rendering
        HudRenderCallback.EVENT.register((ctx, tickDelta) -> {
            class_310 mc = class_310.method_1551();
            if (mc.field_1724 == null || !CoordinatesMod.isModEnabled(mc.field_1724.method_5667())) {
                return;
            }

            // The text starts at (10, 10) and the mode line sits 12 pixels lower.
            int x = 10, y = 10;
            String coords = String.format("X: %.2f  Y: %.2f  Z: %.2f", mc.field_1724.method_23317(), mc.field_1724.method_23318(), mc.field_1724.method_23321());
            ctx.method_51433(mc.field_1772, coords, x, y, 0xFFFFFF, true);
            String modeText = class_2561.method_43469("hud.coordinatesmod.mode", CoordinatesMod.getModeString(mc.field_1724.method_5667())).getString();
            ctx.method_51433(mc.field_1772, modeText, x, y + 12, 0xA0A0A0, true);

            int sz = 32;
            ctx.method_51448().method_22903();
            // Moves the origin to the compass centre: 10 + 16 = 26 across and 10 + 15 + 16 = 41
            // down. The rotation then turns the image about its middle.
            ctx.method_51448().method_46416(x + sz / 2.0f, y + 15 + sz / 2.0f, 0);
            // Negates the method_5705 angle, so the image turns against it.
            ctx.method_51448().method_22907(class_7833.field_40718.rotationDegrees(-mc.field_1724.method_5705(tickDelta)));
            // The offset of -16 on both axes centres the 32 by 32 image on the translated origin,
            // covering (10, 25) to (42, 57) on screen.
            ctx.method_25290(COMPASS_TEXTURE, -sz / 2, -sz / 2, 0, 0, sz, sz, sz, sz);
            // The pop undoes the translation and rotation, so later HUD drawing is not affected.
            ctx.method_51448().method_22909();
        });

        // World rendering
        WorldRenderEvents.LAST.register(context -> {
            class_310 mc = class_310.method_1551();
            if (mc.field_1724 == null || !CoordinatesMod.isModEnabled(mc.field_1724.method_5667())) return;
            if (selectionPoints.isEmpty()) return;

            int required = computeRequiredClient(mc.field_1724, mc.field_1687);
            // Caps the drawn points at the current requirement. Four stored points with required
            // now 2 draw only the first two.
            int count = Math.min(selectionPoints.size(), Math.max(1, required));
            class_4184 camera = context.camera();
            class_243 camPos = camera.method_19326();
            class_4597 consumers = context.consumers();
            context.matrixStack().method_22903();
            // Boxes are built in world coordinates, so shifting by the negated camera position
            // draws them in the right place relative to the camera.
            context.matrixStack().method_22904(-camPos.field_1352, -camPos.field_1351, -camPos.field_1350);

            class_4588 lineConsumer = consumers.getBuffer(class_1921.method_23594());
            BiConsumer<class_238, float[]> drawOutline = (box, color) -> {
                class_761.method_22980(context.matrixStack(), lineConsumer,
                        box.field_1323, box.field_1322, box.field_1321,
                        box.field_1320, box.field_1325, box.field_1324,
                        color[0], color[1], color[2], 1.0f);
            };

            float[] RED = {1.0f, 0.0f, 0.0f};
            float[] GREEN = {0.0f, 1.0f, 0.0f};
            float[] ORANGE = {1.0f, 0.5f, 0.0f};
            float[] BLUE = {0.0f, 0.5f, 1.0f};
            float[] WHITE = {1.0f, 1.0f, 1.0f};

            // A structure block anchor uses blue/white outlines; other anchors use red/green.
            boolean anchorIsStructure = isAnchorStructure(mc.field_1687, selectionPoints.get(0));
            // count is at least 1 here, because the list is non-empty and max(1, required) is at
            // least 1.
            if (count >= 1) {
                drawOutline.accept(new class_238(selectionPoints.get(0)), anchorIsStructure ? BLUE : RED);
            }
            if (count >= 2) {
                drawOutline.accept(new class_238(selectionPoints.get(1)), anchorIsStructure ? WHITE : GREEN);
            }
            if (count >= 3) {
                class_2338 a = selectionPoints.get(1);
                class_2338 b = selectionPoints.get(2);
                int minX = Math.min(a.method_10263(), b.method_10263());
                int minY = Math.min(a.method_10264(), b.method_10264());
                int minZ = Math.min(a.method_10260(), b.method_10260());
                // The +1 makes both end blocks fall inside the box. Corners (0,64,0) and (2,64,-1)
                // give min (0,64,-1) and max (3,65,1), which is 3 by 1 by 2.
                int maxX = Math.max(a.method_10263(), b.method_10263()) + 1;
                int maxY = Math.max(a.method_10264(), b.method_10264()) + 1;
                int maxZ = Math.max(a.method_10260(), b.method_10260()) + 1;
                class_238 area = new class_238(minX, minY, minZ, maxX, maxY, maxZ);
                drawOutline.accept(area, anchorIsStructure ? WHITE : GREEN);
                if (count >= 4) {
                    class_2338 c = selectionPoints.get(3);
                    int sizeX = maxX - minX, sizeY = maxY - minY, sizeZ = maxZ - minZ;
                    // Same size as the area, starting at the fourth point. With the example above,
                    // (10,70,10) spans to (13,71,12).
                    drawOutline.accept(new class_238(c.method_10263(), c.method_10264(), c.method_10260(),
                            c.method_10263() + sizeX, c.method_10264() + sizeY, c.method_10260() + sizeZ), ORANGE);
                }
            }
            // Matches the push above, so the camera shift does not stay on the shared matrix
            // stack.
            context.matrixStack().method_22909();
            if (consumers instanceof class_4597.class_4598 imm) imm.method_22993();
        });
    }

    @Environment(EnvType.CLIENT)
    static class CoordinatesModClientHud {
        static String getCurrentModeString(class_310 mc) {
            // Maps 2, 3 and 4 to labels. Any other value, including 0, gives an empty string.
            int required = computeRequiredClient(mc.field_1724, mc.field_1687);
            return required == 2 ? "JE / SETBLOCK" :
                    required == 3 ? "JE / FILL" :
                            required == 4 ? "JE / CLONE" : "";
        }
    }

    /**
     * The same four blocks that ScreenUtils.opensScreen always reports as opening a screen.
     */
    private static boolean isAnchorBlock(class_1937 world, class_2338 pos) {
        class_2248 b = world.method_8320(pos).method_26204();
        return b == class_2246.field_10525 || b == class_2246.field_10263 || b == class_2246.field_10395 || b == class_2246.field_10465;
    }

    /**
     * Only the last of the four anchor blocks counts as a structure anchor.
     */
    private static boolean isAnchorStructure(class_1937 world, class_2338 pos) {
        return world.method_8320(pos).method_26204() == class_2246.field_10465;
    }

    /**
     * Returns 0 for an empty selection. A structure block anchor with its block entity gives
     * 2 or 3 by its mode, and 0 for any other mode. Otherwise the player's own setting applies.
     */
    private static int computeRequiredClient(class_1657 player, class_1937 world) {
        if (selectionPoints.isEmpty()) return 0;
        if (isAnchorStructure(world, selectionPoints.get(0))) {
            // If the block entity at the anchor is not a class_2633, the player's own setting is
            // used instead.
            class_2586 be = world.method_8321(selectionPoints.get(0));
            if (be instanceof class_2633 sbe) {
                class_2776 mode = sbe.method_11374();
                if (mode == class_2776.field_12697) return 2;
                if (mode == class_2776.field_12695) return 3;
                return 0;
            }
        }
        return CoordinatesMod.getRequiredPoints(player.method_5667());
    }
}
