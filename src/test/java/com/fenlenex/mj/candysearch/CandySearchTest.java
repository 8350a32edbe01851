/*
 * Drives the plugin through Host with text actions and compares what players receive, the sounds
 * they hear and the console commands run against exact expected text. run starts a server on first
 * use and returns only the output of its own actions; restart disables the plugin and drops the
 * server, so the next run enables a new instance over the same temporary folder. Progress and
 * config are checked both through replies and through the files under plugins/CandySearch.
 */
package com.fenlenex.mj.candysearch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plugin in the stand-in server as the start does, one action a line.
 */
class CandySearchTest {
    /**
     * Owner UUID of the heads that count; the ignore test swaps b for c to get a head of another
     * owner, which draws no reply.
     */
    private static final String HEAD_UUID = "b5ca2ac2-81db-473d-a0f8-4f4690b2ec09";
    private static final String ALREADY_FOUND = "Steve: [CS] Steve, you have found this head already.\n"
            + "Steve hears ENTITY_WITCH_HURT\n";
    /**
     * give is not a registered command, so the server prints the console's reward line instead of
     * running it.
     */
    private static final String FOUND_ALL = "Steve: [CS] Steve found every head!\nSteve hears ENTITY_PLAYER_LEVELUP\n"
            + "CONSOLE runs /give Steve diamond 1\n";
    private static final String CLEARED = "Steve: [CS] Steve, your progress is cleared.\n";
    
    @TempDir
    File folder;
    
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    
    /**
     * Starts the server unless it runs, then returns what the actions print.
     */
    private String run(String... lines) throws ReflectiveOperationException {
        if (server == null) {
            server = Host.start(folder, new PrintStream(out, true));
        }
        // Clearing first limits the result to this call's output; run() with no lines only starts
        // the server and enables the plugin.
        out.reset();
        for (String line : lines) {
            Host.act(server, line);
        }
        return out.toString();
    }
    
    private void restart() {
        // onDisable runs here, and the null server makes the next run build a new server and
        // plugin over the same folder, so only files carry over while op status and the tick count
        // start anew.
        server.getPluginManager().disablePlugins();
        server = null;
    }
    
    private File dataFile(String name) {
        return new File(folder, "plugins/CandySearch/" + name);
    }
    
    private void edit(String from, String to) throws IOException {
        Path config = dataFile("config.yml").toPath();
        // A from text that does not match the file leaves it unchanged without failing.
        Files.writeString(config, Files.readString(config).replace(from, to));
    }
    
    /**
     * The first run writes the default config so it can be edited; the restart applies the flag,
     * since a reload keeps the storage mode.
     */
    private void multiWorld() throws Exception {
        run();
        edit("multi_world: false", "multi_world: true");
        restart();
    }
    
    private static String click(String world, int x) {
        return "click Steve " + world + " " + x + " 64 0 SKULL " + HEAD_UUID;
    }
    
    private static String found(String count) {
        return "Steve: [CS] Steve found a head: " + count + ".\nSteve hears ENTITY_WITCH_AMBIENT\n";
    }
    
    @Test
    void enableWritesTheDefaultConfigOnlyWhenNoneIsThere() throws Exception {
        run();
        String bundled = new String(getClass().getResourceAsStream("/config.yml").readAllBytes());
        assertEquals(bundled, Files.readString(dataFile("config.yml").toPath()));
        edit("amount: 3", "amount: 1");
        restart();
        run();
        assertTrue(Files.readString(dataFile("config.yml").toPath()).contains("amount: 1"));
    }
    
    @Test
    void huntCountsEachHeadOnceAndRewardsTheLast() throws Exception {
        assertEquals(found("1 of 3"), run(click("world", 1)));
        // Each later click waits 20 ticks for the wait after a counted click to pass; the repeated
        // head then gets the already-found reply and no count.
        assertEquals(ALREADY_FOUND, run("tick 20", click("world", 1)));
        assertEquals(found("2 of 3"), run("tick 20", click("world", 2)));
        assertEquals(found("3 of 3") + FOUND_ALL, run("tick 20", click("world", 3)));
        assertEquals("Steve: [CS] Steve, you have found every head already.\n", run("tick 20", click("world", 4)));
    }
    
    @Test
    void huntIgnoresOtherActionsBlocksOwnersAndQuickClicks() throws Exception {
        assertEquals("", run(click("world", 1) + " LEFT_CLICK_BLOCK", "click Steve world 1 64 0 STONE -",
                "click Steve world 1 64 0 SKULL -", "click Steve world 1 64 0 SKULL " + HEAD_UUID.replace('b', 'c')));
        // The second click comes 19 ticks after the counted one and is ignored; one more tick
        // makes 20 and counts it, so an ignored click does not restart the wait.
        assertEquals(found("1 of 3"), run(click("world", 1), "tick 19", click("world", 2)));
        assertEquals(found("2 of 3"), run("tick 1", click("world", 2)));
    }
    
    @Test
    void singleWorldProgressIsKeptOverARestartAcrossWorlds() throws Exception {
        run(click("world", 1));
        restart();
        assertEquals(ALREADY_FOUND, run(click("world", 1)));
        // Single-world progress is shared, so the nether head counts as the second.
        assertEquals(found("2 of 3"), run("tick 20", click("world_nether", 2)));
        assertTrue(dataFile("Steve.yml").exists());
    }
    
    @Test
    void multiWorldProgressIsKeptOverARestartPerWorld() throws Exception {
        multiWorld();
        run(click("world", 1));
        restart();
        assertEquals(ALREADY_FOUND, run(click("world", 1)));
        // Per world, the nether head starts its own count at 1.
        assertEquals(found("1 of 3"), run("tick 20", click("world_nether", 2)));
        assertTrue(dataFile("Steve_world.yml").exists());
    }
    
    @Test
    void resetStartsTheCountAgain() throws Exception {
        run("op Steve", click("world", 1));
        assertEquals(CLEARED, run("cmd Steve cs reset"));
        assertFalse(dataFile("Steve.yml").exists());
        assertEquals(found("1 of 3"), run("tick 20", click("world", 1)));
    }
    
    @Test
    void commandsAnswerNeitherTheConsoleNorPlayersWithoutTheNodeOrArgument() throws Exception {
        run(click("world", 1));
        // None of these, from the console, a player without op, or an op with no, unknown or extra
        // argument, prints a reply or clears progress.
        assertEquals("", run("console cs reset", "cmd Steve cs reset", "cmd Steve cs uuid", "cmd Steve cs reload",
                "op Steve", "cmd Steve cs", "cmd Steve cs clear", "cmd Steve cs reset now"));
        assertEquals(ALREADY_FOUND, run("tick 20", click("world", 1)));
    }
    
    @Test
    void uuidRepliesWithTheNextOwnedHeadWithoutCountingIt() throws Exception {
        assertEquals("Steve: [CS] Steve, click a head to see its UUID.\n", run("op Steve", "cmd Steve cs uuid"));
        assertEquals("Steve: [CS] Steve, click here to copy the head's UUID. [SUGGEST_COMMAND " + HEAD_UUID + "]\n",
                run(click("world", 1)));
        // The click that showed the UUID was not counted and did not start the wait, so this one
        // counts at once.
        assertEquals(found("1 of 3"), run(click("world", 1)));
    }
    
    @Test
    void reloadAppliesTheEditedConfigButKeepsTheStorageMode() throws Exception {
        run("op Steve");
        edit("amount: 3", "amount: 1");
        edit("multi_world: false", "multi_world: true");
        assertEquals("Steve: [CS] Steve, the config is reloaded.\n", run("cmd Steve cs reload"));
        assertEquals(found("1 of 1") + FOUND_ALL, run(click("world", 1)));
        // The file keeps its single-world name though the reloaded config turns multi_world on.
        assertTrue(dataFile("Steve.yml").exists());
    }
    
    @Test
    void resetClearsProgressSavedBeforeARestart() throws Exception {
        run(click("world", 1));
        restart();
        assertEquals(CLEARED, run("op Steve", "cmd Steve cs reset"));
        assertEquals(found("1 of 3"), run(click("world", 1)));
    }
    
    @Test
    @Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void resetTwiceInARowEnds() throws Exception {
        run("op Steve", click("world", 1));
        assertEquals(CLEARED + CLEARED, run("cmd Steve cs reset", "cmd Steve cs reset"));
    }
    
    @Test
    void multiWorldResetInAnotherWorldKeepsThisWorldsProgress() throws Exception {
        multiWorld();
        // The stone click moves Steve to world_nether, so the reset clears that world only.
        run("op Steve", click("world", 1), "click Steve world_nether 0 64 0 STONE -");
        assertEquals(CLEARED, run("cmd Steve cs reset"));
        assertEquals(ALREADY_FOUND, run("tick 20", click("world", 1)));
    }
}
