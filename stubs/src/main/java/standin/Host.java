// The stand-in host's game, loaded with the mods: runs their entrypoints, sets up one world and one player,
// and plays the actions typed on standard input.
package standin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public final class Host {
    private static final class_1268 MAIN_HAND = class_1268.field_5808;
    private static final String USAGE = "actions: /COMMAND | put X Y Z BLOCK [save|load|corner|data] | hold ITEM | give ITEM [N] | use [X Y Z]"
            + " | attack X Y Z | tick | open inventory | screen | render | tp X Y Z [YAW] | rejoin | deop | inv | show X Y Z";

    private static final Map<class_2338, class_2680> states = new HashMap<>();
    private static final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private static final class_3218 world = new class_3218(states, blockEntities);
    private static final class_310 client = new class_310();
    private static final class_1661 inventory = new class_1661();
    private static MinecraftServer server;
    private static class_3222 player;

    private record Frame(class_4184 camera, class_4597 consumers, class_4587 matrixStack) implements WorldRenderContext {
    }

    public static void run(List<JsonObject> mods) throws Exception {
        for (String side : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(side)) continue;
                for (JsonElement name : entrypoints.getAsJsonArray(side)) {
                    Object entrypoint = Host.class.getClassLoader().loadClass(name.getAsString()).getDeclaredConstructor().newInstance();
                    if (entrypoint instanceof ModInitializer main) main.onInitialize();
                    else ((ClientModInitializer) entrypoint).onInitializeClient();
                }
            }
        }
        for (JsonObject mod : mods) {
            String id = mod.get("id").getAsString();
            try (InputStream in = Host.class.getClassLoader().getResourceAsStream("assets/" + id + "/lang/en_us.json")) {
                if (in != null) {
                    new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                            .forEach(e -> class_2561.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
                }
            }
            System.out.println("loaded mod " + id + " " + mod.get("version").getAsString());
        }
        ItemGroupEvents.EVENTS.forEach((group, event) -> {
            FabricItemGroupEntries entries = new FabricItemGroupEntries();
            event.invoker().modifyEntries(entries);
            System.out.println("item group " + group.value() + ": " + entries.items.stream().map(class_7923.field_41178::getId).toList());
        });

        server = new MinecraftServer();
        UUID id = UUID.randomUUID();
        player = new class_3222(id, inventory, server);
        client.field_1724 = new class_746(id, inventory);
        client.field_1687 = new class_638(states, blockEntities);
        teleport(0.5, 64, 0.5, 0);
        join();

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            try {
                act(line.trim(), line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    private static void act(String line, String[] w) {
        if (line.startsWith("/")) {
            server.method_3734().method_44252(player.method_5671(), line);
            return;
        }
        switch (w[0] + "/" + w.length) {
            case "put/5", "put/6" -> {
                class_2586 entity = world.setBlock(pos(w), class_2246.byId(id(w[4]).toString()));
                if (entity instanceof class_2633 structure && w.length == 6) {
                    for (class_2776 mode : class_2776.values()) if (mode.toString().equals(w[5])) structure.mode = mode;
                }
            }
            case "hold/2" -> inventory.setStack(inventory.selectedSlot, new class_1799(item(w[1])));
            case "give/2", "give/3" -> {
                for (int i = w.length == 3 ? Integer.parseInt(w[2]) : 1; i > 0; i--) {
                    if (!inventory.method_7394(new class_1799(item(w[1])))) System.out.println("inventory full");
                }
            }
            case "use/1" -> System.out.println("item use: " + player.method_6047().method_7909().method_7836(world, player, MAIN_HAND).result());
            case "use/4" -> use(pos(w));
            case "attack/4" -> {
                class_2338 pos = pos(w);
                boolean restricted = player.method_21701(world, pos, class_1934.CREATIVE);
                class_1269 result = AttackBlockCallback.EVENT.invoker().interact(player, world, MAIN_HAND, pos, class_2350.UP);
                System.out.println("breaking restricted: " + restricted + ", attack: " + result);
                if (!restricted && result == class_1269.field_5811) {
                    world.setBlock(pos, class_2246.AIR);
                    System.out.println("broken " + pos.method_23854());
                }
            }
            case "tick/1" -> {
                class_437 before = client.field_1755;
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                if (before != null && client.field_1755 == null) System.out.println("screen closed: " + before.title);
            }
            case "open/2" -> openScreen(w[1]);
            case "screen/1" -> System.out.println("screen: " + (client.field_1755 == null ? "none" : client.field_1755.title));
            case "render/1" -> {
                HudRenderCallback.EVENT.invoker().onHudRender(new class_332(), 1.0f);
                class_243 eyes = new class_243(player.x, player.y + 1.62, player.z);
                WorldRenderEvents.LAST.invoker().onLast(new Frame(new class_4184(eyes), new class_4597.class_4598(), new class_4587()));
            }
            case "tp/4", "tp/5" -> teleport(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
                    w.length == 5 ? Float.parseFloat(w[4]) : player.yaw);
            case "rejoin/1" -> join();
            case "deop/1" -> player.creativeOperator = false;
            case "inv/1" -> {
                for (int i = 0; i < inventory.method_5439(); i++) {
                    class_1799 stack = inventory.method_5438(i);
                    class_9280 modelData = stack.method_57824(class_9334.field_49637);
                    if (!stack.isEmpty()) System.out.println("slot " + i + ": " + class_7923.field_41178.getId(stack.method_7909())
                            + (modelData == null ? "" : " custom model data " + modelData.value()));
                }
            }
            case "show/4" -> {
                class_2338 pos = pos(w);
                class_2586 entity = world.method_8321(pos);
                String data = entity instanceof class_2593 commandBlock ? " command \"" + commandBlock.method_11040().command + "\""
                        : entity instanceof class_2633 s ? " mode " + s.mode + ", offset " + s.offset.method_23854() + ", size " + s.size.method_23854()
                        + ", bounding box " + s.showBoundingBox + ", ignore entities " + s.ignoreEntities : "";
                System.out.println(world.method_8320(pos).method_26204().id + " at " + pos.method_23854() + data);
            }
            default -> System.out.println(USAGE);
        }
    }

    /** A right-click as the game makes it: the client's listeners and screen, then the server's listeners and the block's or item's own use. */
    private static void use(class_2338 pos) {
        class_3965 hit = new class_3965(pos);
        class_2248 block = world.method_8320(pos).method_26204();
        boolean commandOrStructure = block == class_2246.field_10525 || block == class_2246.field_10263
                || block == class_2246.field_10395 || block == class_2246.field_10465;
        class_1269 onClient = UseBlockCallback.EVENT.invoker().interact(client.field_1724, client.field_1687, MAIN_HAND, hit);
        System.out.println("client use: " + onClient);
        if (onClient == class_1269.field_5811 && commandOrStructure && player.method_7338()) openScreen(block.id);
        class_1269 onServer = UseBlockCallback.EVENT.invoker().interact(player, world, MAIN_HAND, hit);
        System.out.println("server use: " + onServer);
        if (onServer != class_1269.field_5811 || commandOrStructure) return;
        if (world.method_8320(pos).method_26196(world, pos) != null) openScreen(block.id);
        else System.out.println("item use: " + player.method_6047().method_7909().method_7884(new class_1838(player, MAIN_HAND, hit)));
    }

    private static void openScreen(String title) {
        client.method_1507(new class_437(title));
        System.out.println("screen opened: " + title);
    }

    private static void teleport(double x, double y, double z, float yaw) {
        for (class_1657 p : List.of(player, client.field_1724)) {
            p.x = x;
            p.y = y;
            p.z = z;
            p.yaw = yaw;
        }
    }

    private static void join() {
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), new PacketSender() {}, server);
    }

    private static class_2338 pos(String[] w) {
        return new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }

    private static class_2960 id(String name) {
        String[] parts = name.contains(":") ? name.split(":", 2) : new String[] {"minecraft", name};
        return new class_2960(parts[0], parts[1]);
    }

    private static class_1792 item(String name) {
        class_1792 item = class_7923.field_41178.get(id(name));
        if (item == null) throw new IllegalArgumentException("no item " + name);
        return item;
    }
}
