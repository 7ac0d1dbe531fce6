/*
 * Fabric initializer that registers the tool item, the /AC command tree, block use and attack
 * callbacks and a join hook, which all share per-player PlayerSession state in a static map keyed
 * by UUID. Commands pick a platform, a mode and optional arguments. While the session is enabled
 * and the player holds the tool or class_1802.field_8406, the use callback collects clicks. The
 * first click must hit a command block or structure block, which becomes the origin; once enough
 * further points are clicked, it writes a relative command into the command block or sets the
 * structure block's offset and size, and custom model data on the held tool tracks progress.
 */
package name.modid;

import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.word;
import static net.minecraft.class_2170.method_9244;
import static net.minecraft.class_2170.method_9247;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2593;
import net.minecraft.class_2633;
import net.minecraft.class_2776;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_9280;
import net.minecraft.class_9334;

public class CoordinatesMod implements ModInitializer {

    /**
     * Used both as the registry namespace of the tool and as the middle of every translation key,
     * as in "message.coordinatesmod.enabled".
     */
    public static final String MOD_ID = "coordinatesmod";

    /**
     * One shared instance: it is registered once in onInitialize, and every held stack is matched
     * against it by identity with ==.
     */
    public static final class_1792 AUTOCORDS_ITEM = new AutoCoordsItem(new class_1792.class_1793());

    /**
     * Picks the command that generateCommand builds and the number of clicks needed, origin
     * included: SETBLOCK 2, FILL and TICKINGAREA 3, CLONE and TESTFORBLOCKS 4. TICKINGAREA and
     * TESTFORBLOCKS can only be chosen under the BE subcommand.
     */
    enum ModeType {
        SETBLOCK,
        FILL,
        CLONE,
        TICKINGAREA,
        TESTFORBLOCKS,
    }

    /**
     * Stored by the mode commands and shown in the mode strings; the command text built by
     * generateCommand depends on the mode alone, not on this value.
     */
    enum Platform {
        JE, BE
    }

    /**
     * Mutable per-player state, created on demand by getSession. enabled gates both block
     * callbacks. fillBlock and setblockBlock are kept apart, so switching modes does not lose the
     * other one's block. An empty string means that part of the command is left out.
     */
    static class PlayerSession {
        boolean enabled = false;
        Platform platform = Platform.JE;
        ModeType mode = ModeType.SETBLOCK;
        String fillBlock = "";
        String setblockBlock = "";
        String cloneMaskMode = "";
        String cloneMoveMode = "";
        /**
         * Index 0 is the origin block that receives the result, and later entries are the target
         * points. The list is cleared after each finished selection and when a structure block is
         * in a refused mode.
         */
        List<class_2338> clicks = new ArrayList<>();
    }

    /**
     * Entries are added by getSession and nothing here removes them. isModEnabled, getModeString
     * and getRequiredPoints use get, so reading never creates a session.
     */
    private static final Map<UUID, PlayerSession> sessions = new HashMap<>();

    @Override
    public void onInitialize() {
        // Registered under the id coordinatesmod:autocords_tool in class_7923.field_41178.
        class_2378.method_10230(class_7923.field_41178,
                new class_2960(MOD_ID, "autocords_tool"),
                AUTOCORDS_ITEM);

        // Lists the tool in the entries of item group class_7706.field_41060.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> {
            entries.method_45421(AUTOCORDS_ITEM);
        });

        // Tree: /AC turnon, turnoff and start, then /AC JE setblock|fill|clone, and /AC BE with
        // the same three plus tickingarea and testforblocks. setblock and fill take an optional
        // block word; clone takes either no options or both mask and move. Every mode leaf calls
        // autoEnable first, so choosing a mode also switches selection on.
        CommandRegistrationCallback.EVENT.register((
                dispatcher,
                registryAccess,
                environment) -> dispatcher.register(method_9247("AC")
                .then(method_9247("turnon").executes(ctx -> {
                    class_3222 p = ctx.getSource().method_44023();
                    getSession(p).enabled = true;
                    // Stage 0 puts model data 1 on the held tool through updateItemStage, marking
                    // it as on with no points chosen.
                    updateItemStage(p, 0);
                    sendInfoMessage(p, "message." + MOD_ID + ".enabled");
                    return 1;
                }))
                .then(method_9247("turnoff").executes(ctx -> {
                    class_3222 player = ctx.getSource().method_44023();
                    getSession(player).enabled = false;
                    // Only the enabled flag and the held tool change. Any clicks already collected
                    // stay in the session and count again once the player turns the mod back on.
                    setItemOffStage(player);
                    sendInfoMessage(player, "message." + MOD_ID + ".disabled");
                    return 1;
                }))
                .then(method_9247("start").executes(ctx -> {
                    PlayerSession session = getSession(ctx.getSource().method_44023());
                    // enabled is set before giveAutoCordsItem reads isModEnabled, so the new tool
                    // is created with model data 1.
                    session.enabled = true;
                    giveAutoCordsItem(ctx.getSource().method_44023());
                    sendInfoMessage(ctx.getSource().method_44023(), "message." + MOD_ID + ".started");
                    return 1;
                }))
                .then(method_9247("JE")
                        .then(method_9247("setblock").executes(ctx ->
                                {
                                    autoEnable(ctx.getSource().method_44023());
                                    // Passing "" overwrites any block stored earlier for this
                                    // mode: after "/AC JE setblock stone", a plain "/AC JE
                                    // setblock" makes later commands omit the block.
                                    return setMode(ctx.getSource().method_44023(), Platform.JE, ModeType.SETBLOCK, "");
                                })
                                .then(method_9244("block", word()).executes(ctx ->
                                {
                                    autoEnable(ctx.getSource().method_44023());
                                    // word() reads one unquoted word, so the block text cannot
                                    // hold spaces; it is appended to the generated command
                                    // unchanged.
                                    return setMode(ctx.getSource().method_44023(), Platform.JE, ModeType.SETBLOCK, getString(ctx, "block"));
                                }))
                        )
                        .then(method_9247("fill").executes(ctx ->
                                {
                                    autoEnable(ctx.getSource().method_44023());
                                    return setMode(ctx.getSource().method_44023(), Platform.JE, ModeType.FILL, "");
                                })
                                .then(method_9244("block", word()).executes(ctx ->
                                {
                                    autoEnable(ctx.getSource().method_44023());
                                    return setMode(ctx.getSource().method_44023(), Platform.JE, ModeType.FILL, getString(ctx, "block"));
                                }))
                        )
                        .then(method_9247("clone").executes(ctx ->
                                {
                                    autoEnable(ctx.getSource().method_44023());
                                    // Without options both clone fields are reset to empty, so the
                                    // generated /clone ends after its nine coordinates.
                                    return setClone(ctx.getSource().method_44023(), Platform.JE, "", "");
                                })
                                .then(method_9244("mask", word())
                                        .then(method_9244("move", word()).executes(ctx ->
                                        {
                                            autoEnable(ctx.getSource().method_44023());
                                            String mask = getString(ctx, "mask"), move = getString(ctx, "move");
                                            // The literal "empty", in any letter case, stands for
                                            // an option left out, so a move mode can be given
                                            // without a mask: "/AC JE clone EMPTY force" stores
                                            // mask "" and move "force".
                                            if (mask.equalsIgnoreCase("empty")) mask = "";
                                            if (move.equalsIgnoreCase("empty")) move = "";
                                            return setClone(ctx.getSource().method_44023(), Platform.JE, mask, move);
                                        })))
                        ))
                .then(method_9247("BE")
                        .then(method_9247("setblock").executes(ctx ->
                                {
                                    autoEnable(ctx.getSource().method_44023());
                                    return setMode(ctx.getSource().method_44023(), Platform.BE, ModeType.SETBLOCK, "");
                                })
                                .then(method_9244("block", word()).executes(ctx ->
                                {
                                    autoEnable(ctx.getSource().method_44023());
                                    return setMode(ctx.getSource().method_44023(), Platform.BE, ModeType.SETBLOCK, getString(ctx, "block"));
                                }))
                        )
                        .then(method_9247("fill").executes(ctx ->
                                {
                                    autoEnable(ctx.getSource().method_44023());
                                    return setMode(ctx.getSource().method_44023(), Platform.BE, ModeType.FILL, "");
                                })
                                .then(method_9244("block", word()).executes(ctx ->
                                {
                                    autoEnable(ctx.getSource().method_44023());
                                    return setMode(ctx.getSource().method_44023(), Platform.BE, ModeType.FILL, getString(ctx, "block"));
                                }))
                        )
                        .then(method_9247("clone").executes(ctx ->
                                {
                                    autoEnable(ctx.getSource().method_44023());
                                    return setClone(ctx.getSource().method_44023(), Platform.BE, "", "");
                                })
                                .then(method_9244("mask", word())
                                        .then(method_9244("move", word()).executes(ctx ->
                                        {
                                            autoEnable(ctx.getSource().method_44023());
                                            String mask = getString(ctx, "mask"), move = getString(ctx, "move");
                                            if (mask.equalsIgnoreCase("empty")) mask = "";
                                            if (move.equalsIgnoreCase("empty")) move = "";
                                            return setClone(ctx.getSource().method_44023(), Platform.BE, mask, move);
                                        })))
                        )
                        .then(method_9247("tickingarea").executes(ctx ->
                        {
                            autoEnable(ctx.getSource().method_44023());
                            return setMode(ctx.getSource().method_44023(), Platform.BE, ModeType.TICKINGAREA, "");
                        }))
                        .then(method_9247("testforblocks").executes(ctx ->
                        {
                            autoEnable(ctx.getSource().method_44023());
                            return setMode(ctx.getSource().method_44023(), Platform.BE, ModeType.TESTFORBLOCKS, "");
                        }))
                )));

        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            // Returns field_5811 and changes nothing in each of these cases: world.method_8608()
            // is true, the player is not a class_3222, the session is disabled, or the used hand
            // holds neither class_1802.field_8406 nor the tool.
            if (world.method_8608() || !(player instanceof class_3222 serverPlayer)) return class_1269.field_5811;
            PlayerSession session = getSession(serverPlayer);
            if (!session.enabled) return class_1269.field_5811;
            if (!(player.method_5998(hand).method_7909() == class_1802.field_8406)
                        && !(player.method_5998(hand).method_7909() == AUTOCORDS_ITEM)) {
                return class_1269.field_5811;
            }

            class_2338 pos = hit.method_17777();

            // The first click must hit a command block or a structure block
            if (session.clicks.isEmpty()) {
                class_2248 block = world.method_8320(pos).method_26204();
                // The same three command block types are checked again by setCommandInCommandBlock
                // before anything is written.
                boolean isCB = block == class_2246.field_10525 || block == class_2246.field_10263 || block == class_2246.field_10395;
                boolean isStruct = block == class_2246.field_10465;

                // A refused first click is not stored, so the next click is again taken as the
                // origin. The result depends on what ScreenUtils.opensScreen reports for that
                // block.
                if (!isCB && !isStruct) {
                    sendErrorMessage(serverPlayer, "message." + MOD_ID + ".error_target_not_cb");
                    return ScreenUtils.opensScreen(world, pos)
                            ? class_1269.field_33562
                            : class_1269.field_5812;
                }
                // method_7338 is checked only on the origin click. A player who fails it gets an
                // error, field_21466 and no stored click.
                if (!serverPlayer.method_7338()) {
                    sendErrorMessage(serverPlayer, "message." + MOD_ID + ".error_no_permission");
                    return class_1269.field_21466;
                }

                // Resets the held tool to model data 1 as a fresh selection begins.
                updateItemStage(serverPlayer, 0);
            }

            // The origin itself is stored first, so clicks.size() counts the origin plus every
            // point; point clicks may hit any block.
            session.clicks.add(pos);

            int required;
            // The origin block is read from the world on each click, so the count follows whatever
            // block stands there now rather than what was first clicked.
            class_2248 originBlock = world.method_8320(session.clicks.get(0)).method_26204();

            if (originBlock == class_2246.field_10465) {
                class_2633 sb = (class_2633) world.method_8321(session.clicks.get(0));
                if (sb == null) return class_1269.field_5811;
                class_2776 sbMode = sb.method_11374();
                // Structure blocks in mode field_12699 or field_12696 are refused on any click,
                // which also discards the points collected so far.
                if (sbMode == class_2776.field_12699 || sbMode == class_2776.field_12696) {
                    sendErrorMessage(serverPlayer, "message." + MOD_ID + ".error_target_not_cb");
                    session.clicks.clear();
                    return class_1269.field_21466;
                }

                // Mode field_12697 needs the origin plus one point; any other accepted mode needs
                // the origin plus two corners.
                required = sbMode == class_2776.field_12697 ? 2 : 3;
            } else {
                // Same table as getRequiredPoints: for FILL, the origin plus two points gives 3.
                required = switch (session.mode) {
                    case SETBLOCK -> 2;
                    case FILL, TICKINGAREA -> 3;
                    case CLONE, TESTFORBLOCKS -> 4;
                };
            }

            // Read from the clicked block before the result is chosen. While points are still
            // pending it selects field_33562 over field_5812; on the final click it selects
            // field_21466 over field_5812.
            boolean needBlockScreen = ScreenUtils.opensScreen(world, pos);

            // Points are the clicks after the origin, capped at 3. For CLONE the fourth click
            // gives size 4, 3 points, stage 3 and model data 4; the origin click alone gives stage
            // 0 and model data 1.
            int pointsSelected = Math.max(0, session.clicks.size() - 1);
            int stage = Math.min(pointsSelected, 3);
            updateItemStage(serverPlayer, stage);

            // Until the required count is reached, each click, the origin included, is confirmed
            // with its coordinates and the session waits for more.
            if (session.clicks.size() < required) {
                sendInfoMessage(serverPlayer, "message." + MOD_ID + ".coord_saved", pos.method_23854());
                return needBlockScreen ? class_1269.field_33562 : class_1269.field_5812;
            }

            class_2338 origin = session.clicks.get(0);

            if (originBlock == class_2246.field_10465) {
                // The block entity is fetched again; when it is gone, the selection is dropped.
                class_2633 sb = (class_2633) world.method_8321(origin);
                if (sb == null) {
                    session.clicks.clear();
                    return class_1269.field_21466;
                }
                class_2776 sbMode = sb.method_11374();
                if (sbMode == class_2776.field_12697) {
                    // One clicked point becomes the load offset
                    class_2338 corner = session.clicks.get(1);
                    sb.method_11381(class_2776.field_12697);
                    sb.method_11360(true);
                    sb.method_11352(false);
                    sb.method_11378(corner.method_10059(origin));
                    // method_5431 followed by method_8413 with the unchanged state and flag 3
                    // comes after every block entity edit in this class, as in
                    // setCommandInCommandBlock.
                    sb.method_5431();
                    world.method_8413(origin, world.method_8320(origin), world.method_8320(origin), 3);
                    sendCommandMessage(serverPlayer, "message." + MOD_ID + ".structure_load_set", corner.method_23854());
                } else if (sbMode == class_2776.field_12695) {
                    // Two clicked corners span the saved area
                    class_2338 firstCorner = session.clicks.get(1);
                    class_2338 secondCorner = session.clicks.get(2);
                    // Taking the min and max on each axis makes the corner order irrelevant.
                    // Example: origin (10,64,10) with corners (12,70,5) and (15,66,8) gives min
                    // (12,66,5) and max (15,70,8).
                    int minX = Math.min(firstCorner.method_10263(), secondCorner.method_10263());
                    int minY = Math.min(firstCorner.method_10264(), secondCorner.method_10264());
                    int minZ = Math.min(firstCorner.method_10260(), secondCorner.method_10260());
                    int maxX = Math.max(firstCorner.method_10263(), secondCorner.method_10263());
                    int maxY = Math.max(firstCorner.method_10264(), secondCorner.method_10264());
                    int maxZ = Math.max(firstCorner.method_10260(), secondCorner.method_10260());
                    // The offset is the min corner minus the origin, and the length counts blocks
                    // inclusively; in the example, offset (2,2,-5) and length (4,5,4).
                    class_2338 offset = new class_2338(minX - origin.method_10263(), minY - origin.method_10264(), minZ - origin.method_10260());
                    class_2338 length = new class_2338(maxX - minX + 1, maxY - minY + 1, maxZ - minZ + 1);
                    sb.method_11381(class_2776.field_12695);
                    sb.method_11360(true);
                    sb.method_11352(false);
                    sb.method_11377(length);
                    sb.method_11378(offset);
                    sb.method_5431();
                    world.method_8413(origin, world.method_8320(origin), world.method_8320(origin), 3);
                    sendCommandMessage(serverPlayer, "message." + MOD_ID + ".structure_save_set", offset.method_23854(), length.method_23854());
                }
            } else {
                // Each point after the origin adds three origin-relative coordinates: origin
                // (100,64,200) and a point at (103,64,195) add "~3", "~", "~-5".
                List<String> rel = new ArrayList<>();
                for (int i = 1; i < session.clicks.size(); i++) {
                    class_2338 click = session.clicks.get(i);
                    rel.addAll(List.of(
                            tilde(click.method_10263() - origin.method_10263()),
                            tilde(click.method_10264() - origin.method_10264()),
                            tilde(click.method_10260() - origin.method_10260())));
                }

                // setCommandInCommandBlock checks the origin again, so a command block replaced
                // after the first click gives an error, yet the selection below is still cleared.
                String cmd = generateCommand(session, rel);
                if (setCommandInCommandBlock((class_3218) world, origin, cmd)) {
                    sendCommandMessage(serverPlayer, "message." + MOD_ID + ".cmd_written", cmd);
                } else {
                    sendErrorMessage(serverPlayer, "message." + MOD_ID + ".error_target_not_cb");
                }
            }

            // Whatever the outcome above, the selection ends here and the tool goes back to model
            // data 1, ready for the next origin.
            session.clicks.clear();
            updateItemStage(serverPlayer, 0);

            return needBlockScreen ? class_1269.field_21466 : class_1269.field_5812;
        });

        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            if (world.method_8608() || !(player instanceof class_3222 serverPlayer)) return class_1269.field_5811;
            PlayerSession session = getSession(serverPlayer);
            if (!session.enabled) return class_1269.field_5811;

            // Blocks are not broken while selecting with the tool
            if (player.method_5998(hand).method_7909() == class_1802.field_8406
                    || player.method_5998(hand).method_7909() == AUTOCORDS_ITEM) {
                // Only enabled sessions reach this test, and it matches the same two items as the
                // use callback.
                return class_1269.field_5814;
            } else {
                return class_1269.field_5811;
            }
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // handler.field_14140 is the joining player; their tool stacks are brought in line
            // with their current enabled state.
            normalizeAutoCordsStacksOnJoin(handler.field_14140);
        });
    }

    /**
     * Relative coordinate text: 0 gives "~", 5 gives "~5", -3 gives "~-3".
     */
    private static String tilde(int d) {
        return d == 0 ? "~" : "~" + d;
    }

    /**
     * Joins the relative coordinates with spaces after a leading slash and adds each optional part
     * only when it is non-empty. Example: CLONE with mask "masked" and no move gives "/clone ~1 ~
     * ~ ~3 ~2 ~ ~ ~5 ~ masked".
     */
    private static String generateCommand(PlayerSession session, List<String> rel) {
        return switch (session.mode) {
            case SETBLOCK ->
                    "/setblock " + String.join(" ", rel) + (session.setblockBlock.isEmpty() ? "" : " " + session.setblockBlock);
            case FILL ->
                    "/fill " + String.join(" ", rel) + (session.fillBlock.isEmpty() ? "" : " " + session.fillBlock);
            case TICKINGAREA -> "/tickingarea add " + String.join(" ", rel);
            case CLONE ->
                    "/clone " + String.join(" ", rel) + (session.cloneMaskMode.isEmpty() ? "" : " " + session.cloneMaskMode) + (session.cloneMoveMode.isEmpty() ? "" : " " + session.cloneMoveMode);
            case TESTFORBLOCKS -> "/testforblocks " + String.join(" ", rel);
        };
    }

    /**
     * Returns false unless the position holds one of the three command block types with a
     * class_2593 block entity. On success the text is set through method_11040().method_8286, then
     * the block entity is marked and the block updated with flag 3.
     */
    private static boolean setCommandInCommandBlock(class_3218 world, class_2338 pos, String cmd) {
        class_2248 block = world.method_8320(pos).method_26204();
        if (block != class_2246.field_10525 && block != class_2246.field_10263 && block != class_2246.field_10395)
            return false;
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof class_2593 commandBlock) {
            commandBlock.method_11040().method_8286(cmd);
            commandBlock.method_5431();
            world.method_8413(pos, world.method_8320(pos), world.method_8320(pos), 3);
            return true;
        }
        return false;
    }

    private static PlayerSession getSession(class_3222 player) {
        // Creates a default session (disabled, JE, SETBLOCK) the first time a player is seen, so
        // callers always get a session back.
        return sessions.computeIfAbsent(player.method_5667(), id -> new PlayerSession());
    }

    private static int setMode(class_3222 player, Platform platform, ModeType type, String block) {
        PlayerSession session = getSession(player);
        session.platform = platform;
        session.mode = type;
        // Only FILL and SETBLOCK store a block; other modes keep whatever is stored, and their
        // commands always pass "".
        if (type == ModeType.FILL) session.fillBlock = block;
        if (type == ModeType.SETBLOCK) session.setblockBlock = block;
        // Uses the enum names as they are, e.g. "BE / FILL", while getModeString lowercases the
        // mode.
        String modeStr = platform + " / " + type;
        if (block.isEmpty()) {
            sendInfoMessage(player, "message." + MOD_ID + ".mode_set", modeStr);
        } else {
            sendInfoMessage(player, "message." + MOD_ID + ".mode_set_with", modeStr, block);
        }
        return 1;
    }

    private static int setClone(class_3222 player, Platform platform, String mask, String move) {
        PlayerSession session = getSession(player);
        session.platform = platform;
        session.mode = ModeType.CLONE;
        session.cloneMaskMode = mask;
        session.cloneMoveMode = move;
        // Both empty gives ""; otherwise both are shown even if one is blank, so mask "replace"
        // with no move gives "[replace, ]".
        String opts = (mask.isEmpty() && move.isEmpty()) ? "" : "[" + mask + ", " + move + "]";
        sendInfoMessage(player, "message." + MOD_ID + ".mode_clone", opts);
        return 1;
    }

    private static void autoEnable(class_3222 player) {
        // Only sets the flag: unlike turnon, it neither changes the held tool nor sends a message.
        if (!getSession(player).enabled)
            getSession(player).enabled = true;
    }

    private static void giveAutoCordsItem(class_3222 player) {
        class_1661 inv = player.method_31548();
        // A result of -1 is treated as a full inventory and no tool is given; otherwise the slot
        // number serves only this check.
        int slot = inv.method_7376();
        if (slot == -1) {
            sendErrorMessage(player, "message." + MOD_ID + ".inv_full");
            return;
        }
        class_1799 stack = new class_1799(AUTOCORDS_ITEM);
        boolean enabled = isModEnabled(player.method_5667());
        // The new stack starts at model data 1 when enabled and 0 when not, matching the on and
        // off marks used by the stage methods.
        stack.method_57379(
                class_9334.field_49637,
                new class_9280(enabled ? 1 : 0)
        );
        inv.method_7394(stack);
    }

    private static void normalizeAutoCordsStacksOnJoin(class_3222 player) {
        class_1661 inv = player.method_31548();

        boolean enabled = isModEnabled(player.method_5667());
        // Progress stages are not restored: an enabled player's tools all get 1 even if clicks are
        // stored.
        int desired = enabled ? 1 : 0;

        // Every slot up to method_5439 is visited, so tools anywhere in the inventory are updated,
        // not only the held one.
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 stack = inv.method_5438(i);
            if (stack.method_7909() != AUTOCORDS_ITEM) continue;

            stack.method_57379(
                    class_9334.field_49637,
                    new class_9280(desired)
            );
        }
    }

    // Custom model data 1..4 shows the selection progress, 0 means off
    private static void updateItemStage(class_3222 player, int stage) {
        class_1799 stack = player.method_6047();
        if (stack.method_7909() != AUTOCORDS_ITEM) return;

        // Clamps to 0..3 before adding 1, so the data stays within 1..4: -1 gives 1 and 5 gives 4.
        // Only the stack from method_6047 is changed, whichever hand the use callback saw.
        int modelData = Math.max(0, Math.min(3, stage)) + 1;
        stack.method_57379(
                class_9334.field_49637,
                new class_9280(modelData)
        );
    }

    private static void setItemOffStage(class_3222 player) {
        // Model data 0 marks the tool as off; a stack of any other item is left alone.
        class_1799 stack = player.method_6047();
        if (stack.method_7909() != AUTOCORDS_ITEM) return;

        stack.method_57379(
                class_9334.field_49637,
                new class_9280(0)
        );
    }

    public static boolean isModEnabled(UUID id) {
        PlayerSession session = sessions.get(id);
        // A player with no session counts as off, and no session is created.
        return session != null && session.enabled;
    }

    public static String getModeString(UUID id) {
        PlayerSession session = sessions.get(id);
        // Empty for unknown or disabled players; otherwise a string like "JE / setblock", with the
        // mode lowercased.
        if (session == null || !session.enabled) return "";
        return session.platform + " / " + session.mode.toString().toLowerCase(Locale.ROOT);
    }

    public static void enableFor(class_3222 player) {
        // Sets the flag and sends the enabled message without touching the held tool.
        getSession(player).enabled = true;
        sendInfoMessage(player, "message." + MOD_ID + ".enabled");
    }

    public static int getRequiredPoints(UUID id) {
        PlayerSession session = sessions.get(id);
        // Returns 0 for players with no session. The counts include the origin click, ignore the
        // enabled flag and follow the session mode only, not the structure block rules used in the
        // use callback.
        if (session == null)
            return 0;
        else
            return switch (session.mode) {
                case SETBLOCK -> 2;
                case FILL, TICKINGAREA -> 3;
                case CLONE, TESTFORBLOCKS -> 4;
            };
    }

    /**
     * Each message is translatable text built from the key and args and styled with a class_124
     * constant. The three senders differ only in that constant, and sendCommandMessage also adds a
     * separator line.
     */
    public static void sendInfoMessage(class_3222 player, String key, Object... args) {
        player.method_43496(class_2561.method_43469(key, args).method_27692(class_124.field_1076));
    }

    public static void sendCommandMessage(class_3222 player, String key, Object... args) {
        player.method_43496(class_2561.method_43469(key, args).method_27692(class_124.field_1060));
        // This fixed line closes each report of a written command or structure setting.
        player.method_43496(class_2561.method_43470("================").method_27692(class_124.field_1060));
    }

    public static void sendErrorMessage(class_3222 player, String key, Object... args) {
        player.method_43496(class_2561.method_43469(key, args).method_27692(class_124.field_1061));
    }
}
