package name.modid;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Each test plays typed actions in a fresh stand-in game with the mod's built classes. */
class CoordinatesModTest {
    /**
     * Tests put the command block at the origin, so a clicked block minus 0, 64, 0 gives the
     * written offsets: 2, 65, 3 becomes ~2 ~1 ~3.
     */
    private static final String CB = "put 0 64 0 minecraft:command_block";
    private static final String CLICK_CB = "use 0 64 0";

    private static String play(String... actions) throws Exception {
        Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-jar",
                "stubs/target/standin-host.jar", "target/classes").redirectErrorStream(true).start();
        // Closing the writer ends the game's input before its output is read.
        try (var input = game.outputWriter()) {
            input.write(String.join("\n", actions));
        }
        return new String(game.getInputStream().readAllBytes());
    }

    private static void assertShows(String out, String... lines) {
        for (String line : lines) assertTrue(out.contains(line), () -> "no \"" + line + "\" in:\n" + out);
    }

    private static String after(String out, String action) {
        // Uses the last echo, so a repeated action such as render gives its final run, and an
        // action that was never echoed makes substring throw.
        return out.substring(out.lastIndexOf("> " + action));
    }

    @Test
    void loadsAndRegistersTheTool() throws Exception {
        assertShows(play("give coordinatesmod:autocords_tool", "inv"), "loaded mod coordinatesmod 1.0.0",
                "item group minecraft:tools: [coordinatesmod:autocords_tool]", "slot 0: coordinatesmod:autocords_tool");
    }

    @Test
    void turnOnAndOffFollowTheToolAndHud() throws Exception {
        String out = play("hold coordinatesmod:autocords_tool", "/AC turnon", "inv", "render", "/AC turnoff", "inv", "render");
        assertShows(out, "chat [light_purple] AutoCoords is on", "custom model data 1", "text at 10,10");
        assertShows(after(out, "/AC turnoff"), "chat [light_purple] AutoCoords is off", "custom model data 0");
        // This last render comes after turnoff, so no HUD text may be drawn there.
        assertFalse(after(out, "render").contains("text at"));
    }

    @Test
    void startGivesTheToolUnlessTheInventoryIsFull() throws Exception {
        // The axes take slots 0 to 34 of the 36, leaving slot 35 for the tool, and the second
        // start finds no slot free.
        String out = play("give minecraft:wooden_axe 35", "/AC start", "inv", "/AC start");
        assertShows(out, "AutoCoords is on: right-click", "slot 35: coordinatesmod:autocords_tool custom model data 1",
                "chat [red] Your inventory is full");
    }

    @Test
    void setblockAndFillWriteTheRelativeCommand() throws Exception {
        String out = play(CB, "/AC start", "/AC JE setblock minecraft:stone", CLICK_CB, "use 2 65 3", "show 0 64 0",
                "/AC JE fill", CLICK_CB, "use 1 64 1", "inv", "use 3 66 4", "show 0 64 0");
        // Fill corners 1, 64, 1 and 3, 66, 4 give ~1 ~ ~1 ~3 ~2 ~4, with a zero offset written as
        // a bare ~.
        assertShows(out, "chat [green] Command block set: /setblock ~2 ~1 ~3 minecraft:stone",
                "command \"/setblock ~2 ~1 ~3 minecraft:stone\"", "chat [light_purple] Saved 1, 64, 1",
                "custom model data 2", "command \"/fill ~1 ~ ~1 ~3 ~2 ~4\"");
    }

    @Test
    void cloneWritesItsOptionsAndRejectsIncompleteOnes() throws Exception {
        String out = play(CB, "/AC start", "/AC JE clone masked move", CLICK_CB, "use 1 64 1", "use 2 64 2", "inv",
                "use 5 64 5", "/AC BE clone empty force", CLICK_CB, "use 1 64 1", "use 2 64 2", "use 5 64 5",
                "/AC JE clone masked", "/AC sideways");
        assertShows(out, "custom model data 3", "/clone ~1 ~ ~1 ~2 ~ ~2 ~5 ~ ~5 masked move", "/clone ~1 ~ ~1 ~2 ~ ~2 ~5 ~ ~5 force");
        // A missing clone mode and an unknown word both end in the command manager's syntax-error
        // message.
        assertShows(after(out, "/AC JE clone masked"), "chat [red] Unknown or incomplete command");
        assertShows(after(out, "/AC sideways"), "chat [red] Unknown or incomplete command");
    }

    @Test
    void bedrockTickingareaAndTestforblocks() throws Exception {
        String out = play(CB, "/AC start", "/AC BE tickingarea", CLICK_CB, "use 1 65 2", "use 4 65 5",
                "/AC BE testforblocks", CLICK_CB, "use 1 64 1", "use 2 64 2", "use 5 64 5", "show 0 64 0");
        // Corners 1, 65, 2 and 4, 65, 5 give ~1 ~1 ~2 ~4 ~1 ~5.
        assertShows(out, "Command block set: /tickingarea add ~1 ~1 ~2 ~4 ~1 ~5", "command \"/testforblocks ~1 ~ ~1 ~2 ~ ~2 ~5 ~ ~5\"");
    }

    @Test
    void firstClickOffACommandBlockWithoutTheToolOrRightsRecordsNothing() throws Exception {
        String out = play(CB, "put 1 64 1 minecraft:stone", "/AC start", "use 1 64 1", "hold minecraft:air", CLICK_CB,
                "hold minecraft:wooden_axe", "deop", CLICK_CB);
        assertShows(out, "chat [red] Right-click a command block or a structure block", "chat [red] Only an operator");
        // Whichever check turns each first click away, none of them may record a point.
        assertFalse(out.contains("Saved"));
    }

    @Test
    void structureBlocksTakeTheirArea() throws Exception {
        String out = play("/AC start", "put 0 64 0 minecraft:structure_block load", CLICK_CB, "use 3 65 2", "show 0 64 0",
                "put 0 64 0 minecraft:structure_block save", CLICK_CB, "use 3 65 2", "use 1 64 5", "show 0 64 0",
                "put 0 64 0 minecraft:structure_block corner", CLICK_CB);
        // In save mode, corners 3, 65, 2 and 1, 64, 5 have the low corner 1, 64, 2, so the offset
        // is 1, 0, 2 and the size is 3-1+1, 65-64+1, 5-2+1 = 3, 2, 4.
        assertShows(out, "chat [green] Structure block loads at 3, 65, 2", "mode load, offset 3, 1, 2",
                "mode save, offset 1, 0, 2, size 3, 2, 4, bounding box true, ignore entities false");
        assertShows(after(out, "put 0 64 0 minecraft:structure_block corner"), "chat [red] Right-click");
    }

    @Test
    void theToolDoesNotBreakBlocksWhileOn() throws Exception {
        String out = play(CB, "/AC start", "attack 0 64 0", "show 0 64 0", "hold minecraft:air", "attack 0 64 0");
        // With the tool held and on, the attack fails and the block stays; with an empty hand, the
        // attack passes and the block breaks.
        assertShows(out, "breaking restricted: true, attack: fail", "minecraft:command_block at 0, 64, 0",
                "breaking restricted: false, attack: pass", "broken 0, 64, 0");
    }

    @Test
    void rejoinSetsEveryToolToOnOrOff() throws Exception {
        String out = play("give coordinatesmod:autocords_tool 2", "/AC turnon", "rejoin", "inv", "/AC turnoff", "rejoin", "inv");
        // Slot 1 is not the held slot, so turning the mod on must reach every tool.
        assertShows(out, "slot 1: coordinatesmod:autocords_tool custom model data 1");
        assertShows(after(out, "inv"), "slot 0: coordinatesmod:autocords_tool custom model data 0",
                "slot 1: coordinatesmod:autocords_tool custom model data 0");
    }

    @Test
    void usingTheToolTurnsTheModOn() throws Exception {
        String out = play("hold coordinatesmod:autocords_tool", "use", "/AC turnoff", "put 1 64 1 minecraft:stone", "use 1 64 1");
        assertShows(out, "chat [light_purple] AutoCoords is on");
        assertShows(after(out, "use 1 64 1"), "chat [light_purple] AutoCoords is on");
    }

    @Test
    void clickScreensCloseButLaterOnesStay() throws Exception {
        String out = play(CB, "put 1 64 1 minecraft:chest", "/AC start", CLICK_CB, "tick", "use 1 64 1", "tick",
                "open inventory", "tick", "screen");
        assertShows(out, "screen closed: minecraft:command_block", "screen: inventory");
    }

    @Test
    void completeSelectionOutlinesGoWithTheTool() throws Exception {
        String out = play(CB, "/AC start", "/AC JE setblock", CLICK_CB, "use 1 64 1", "tick", "hold minecraft:air", "tick",
                "render", "hold coordinatesmod:autocords_tool", "tick", CLICK_CB, "hold minecraft:air", "tick", "render");
        // This slice runs from the first render to the last, so it holds the first render's
        // output, made with the tool put away, and that output may show no outline.
        assertFalse(out.substring(out.indexOf("> render"), out.lastIndexOf("> render")).contains("box"));
        assertShows(after(out, "render"), "box 0,64,0 to 1,65,1 colour 1.0 0.0 0.0");
    }

    @Test
    void hudShowsPositionModeAndCompass() throws Exception {
        assertShows(play("/AC turnon", "tp 10.25 70 -3.5 90", "render"), "text at 10,10 #FFFFFF: X: 10.25  Y: 70.00  Z: -3.50",
                "text at 10,22 #A0A0A0: Mode: JE / setblock", "compass.png found, 32x32, corner at 10,57");
    }

    @Test
    void outlinesAreColouredByRole() throws Exception {
        String out = play(CB, "/AC start", "/AC JE clone", CLICK_CB, "use 1 64 1", "use 2 65 2", "use 5 64 5", "render",
                "put 0 70 0 minecraft:structure_block save", "use 0 70 0", "use 3 70 3", "render");
        // A box runs from a block's low corner to its high corner plus one: the clone source with
        // corners 1, 64, 1 and 2, 65, 2 is drawn to 3, 66, 3, and the same-sized destination is
        // drawn from 5, 64, 5 to 7, 66, 7.
        assertShows(out, "box 0,64,0 to 1,65,1 colour 1.0 0.0 0.0", "box 1,64,1 to 2,65,2 colour 0.0 1.0 0.0",
                "box 1,64,1 to 3,66,3 colour 0.0 1.0 0.0", "box 5,64,5 to 7,66,7 colour 1.0 0.5 0.0");
        assertShows(after(out, "render"), "box 0,70,0 to 1,71,1 colour 0.0 0.5 1.0", "box 3,70,3 to 4,71,4 colour 1.0 1.0 1.0");
    }
}
