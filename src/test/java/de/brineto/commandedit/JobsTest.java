/*
 * Each test drives the plug-in end to end through ServerTest's server, which @BeforeEach has
 * already booted from an empty plugins folder. Files written before boot or restart are what the
 * plug-in reads at start. Lines typed as "alice: …" or "bob: …" run as that player, and bare lines
 * run on the console. The assertions check printed text, Main's static lists, the live
 * CustomCommand objects and the JSON files left on disk.
 */
package de.brineto.commandedit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brineto.commandedit.core.ArgumentType;
import de.brineto.commandedit.core.CustomArgument;
import de.brineto.commandedit.core.CustomCommand;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * One test a job of ../shared/JOBS.md, in its order.
 */
class JobsTest extends ServerTest {

    static final String WARP = "{\"permission\":null,\"runCommand\":\"command rebuild\",\"runCommandPermissionRequired\":true,\"arguments\":[]}";

    @Test
    void startBuildsSavedCommandsAndReadsBlockedNames() throws Exception {
        // The boot in @BeforeEach found no file, so this is the default list the plug-in wrote on
        // first start.
        assertEquals("[\"lobby\",\"l\",\"hub\"]", read("plugins/CommandEdit/blockedCommands.json"));
        assertEquals(Arrays.asList("lobby", "l", "hub"), Main.blockedCommands);
        write(COMMANDS + "warp.json", WARP);
        write("plugins/CommandEdit/blockedCommands.json", "[\"Spawn\"]");
        // A fresh boot rereads the blocked file written just above. The expected "spawn" shows the
        // names are stored lowercased.
        boot("join alice", "op alice");
        assertEquals(Collections.singletonList("spawn"), Main.blockedCommands);
        // With nothing typed, completion lists every root literal in the stub dispatcher's
        // registration order, so the saved warp must be registered ahead of command and
        // scoreboard.
        assertEquals("warp, command, scoreboard", run("tab alice: ").trim());
        // Running warp runs its line "command rebuild", whose reply is tagged with alice's name.
        assertTrue(run("alice: warp").contains("[alice] [CommandEdit] To rebuild the commands"));
    }

    @Test
    void enableGrantsOnlinePlayersTheCommandsWithoutPermission() throws Exception {
        write(COMMANDS + "warp.json", WARP);
        write(COMMANDS + "vip.json", WARP.replace("\"permission\":null", "\"permission\":\"vip\""));
        boot("join bob");
        // bob is the only player online, so the first one is him.
        Player bob = server.getPlayers().iterator().next();
        // A command without a permission is granted as minecraft.command.<name>, while vip, which
        // names a permission, is not.
        assertTrue(bob.hasPermission("minecraft.command.warp"));
        assertFalse(bob.hasPermission("minecraft.command.vip"));
    }

    @Test
    void joinGrantsAndQuitRemovesTheAttachment() throws Exception {
        write(COMMANDS + "warp.json", WARP);
        // Nobody is online at start here, so the grant checked below can only come from the join
        // handling, not from enabling.
        boot();
        run("join bob");
        Player bob = server.getPlayers().iterator().next();
        assertTrue(run("bob: warp").contains("bob issued server command: /command rebuild"));
        run("quit bob");
        // The Player object is kept from before the quit, so this checks that the attachment was
        // taken off.
        assertFalse(bob.hasPermission("minecraft.command.warp"));
    }

    @Test
    void stopSavesEachCommandAndResetsTheDispatcher() throws Exception {
        alice("command constructor add warp", "command constructor modify warp permission warp.use");
        // Stopping the server writes each command to its file.
        server.stop();
        // A newly added constructor saves with a null run line and the flag false. Only the
        // permission set above differs.
        assertEquals("{\"permission\":\"warp.use\",\"runCommand\":null,\"runCommandPermissionRequired\":false,\"arguments\":[]}",
                read(COMMANDS + "warp.json"));
        // After the stop, the dispatcher no longer knows the plug-in's root literal, so the stub
        // reports the first word.
        assertTrue(run("command rebuild").contains("Unknown or incorrect argument: command"));
    }

    @Test
    void rebuildTellsHowToRebuild() {
        // The reply is matched verbatim, so changing its wording breaks this test.
        assertTrue(run("command rebuild").contains("To rebuild the commands, you need to reload the hole server!"));
    }

    @Test
    void constructorAddRefusesTakenAndBlockedNames() {
        // The second "add warp" is refused as taken, and LOBBY is refused because the default
        // blocked list holds "lobby", so the match ignores case.
        String said = alice("command constructor add warp", "command constructor add warp", "command constructor add LOBBY");
        assertTrue(said.contains("Command constructor created!"));
        assertTrue(said.contains("A command constructor with this name is already existing!"));
        assertTrue(said.contains("You can't use this name!"));
        assertTrue(run("command constructor add home").contains("[CommandEdit] Command constructor created!"));
        // Only warp and home were created; the two refused adds left nothing behind.
        assertEquals(2, Main.commands.size());
    }

    @Test
    void constructorModifyPermissionSetsAndClears() {
        alice("command constructor add warp", "command constructor modify warp permission warp.use");
        CustomCommand warp = CustomCommand.getCustomCommandById("warp");
        assertEquals("warp.use", warp.getPermission());
        // modify with no value clears the permission to null on the same object, so the command is
        // changed in place.
        alice("command constructor modify warp permission");
        assertNull(warp.getPermission());
    }

    @Test
    void constructorModifyRunCommandSetsAndClears() {
        // The quotes are dropped from the stored line, and the trailing true sets the permission
        // flag.
        alice("command constructor add warp", "command constructor modify warp runCommand \"say hi\" true");
        CustomCommand warp = CustomCommand.getCustomCommandById("warp");
        assertEquals("say hi", warp.getRunCommand());
        assertTrue(warp.isRunCommandPermissionRequired());
        alice("command constructor modify warp runCommand");
        assertNull(warp.getRunCommand());
    }

    @Test
    void constructorRemoveDropsTheCommandAndItsFile() throws Exception {
        alice("command constructor add warp");
        // restart stops the server, which saves the command, then boots a new one that loads it,
        // so the file exists before the remove.
        restart();
        assertTrue(new File(COMMANDS + "warp.json").exists());
        assertTrue(alice("command constructor remove warp").contains("Command constructor removed!"));
        assertFalse(new File(COMMANDS + "warp.json").exists());
        assertTrue(Main.commands.isEmpty());
    }

    @Test
    void argumentsAddMakesEachType() {
        // The objective must exist before an argument can store into it.
        run("objective coins");
        alice("command constructor add warp", "command arguments add warp.go literal",
                "command arguments add warp.n integer store coins 1 10",
                "command arguments add warp.to selector player executeCommand \"say hi\"");
        CustomCommand warp = CustomCommand.getCustomCommandById("warp");
        assertEquals(ArgumentType.LITERAL, warp.getCustomArgumentById("go").getType());
        CustomArgument n = warp.getCustomArgumentById("n");
        // An integer argument given bounds gets the INTEGER_MIN_MAX type.
        assertEquals(ArgumentType.INTEGER_MIN_MAX, n.getType());
        assertEquals("coins", n.getStoreInObjective().getName());
        assertEquals(10, n.getIntegerMax());
        assertEquals(ArgumentType.SELECTOR_PLAYER, warp.getCustomArgumentById("to").getType());
        assertEquals("say hi", warp.getCustomArgumentById("to").getExecuteCommand());
    }

    @Test
    void argumentsModifyPermissionSetsAndClears() {
        alice("command constructor add warp", "command arguments add warp.go literal", "command arguments modify warp.go permission warp.go");
        CustomArgument go = CustomCommand.getCustomCommandById("warp").getCustomArgumentById("go");
        assertEquals("warp.go", go.getPermission());
        alice("command arguments modify warp.go permission");
        assertNull(go.getPermission());
    }

    @Test
    void argumentsModifyRunCommandSetsAndClears() {
        alice("command constructor add warp", "command arguments add warp.go literal",
                "command arguments modify warp.go runCommand \"say hi\" true");
        CustomArgument go = CustomCommand.getCustomCommandById("warp").getCustomArgumentById("go");
        assertEquals("say hi", go.getRunCommand());
        assertTrue(go.isRunCommandPermissionRequired());
        alice("command arguments modify warp.go runCommand");
        assertNull(go.getRunCommand());
    }

    @Test
    void argumentsRemoveDropsTheArgumentAndWhatHangsUnderIt() {
        // Adding warp.go.far also creates warp.go. Removing warp.go takes far with it, leaving
        // only warp.back.
        alice("command constructor add warp", "command arguments add warp.go.far literal", "command arguments add warp.back literal",
                "command arguments remove warp.go");
        assertEquals(Collections.singletonList("warp.back"), CustomCommand.getCustomCommandById("warp").getPaths(false));
    }

    @Test
    void completionOffersIdsAndPathsFilteredByWhatIsTyped() {
        alice("command constructor add warp", "command constructor add home", "command arguments add warp.go literal");
        assertEquals("warp", run("tab alice: command constructor modify w").trim());
        // An empty word offers every constructor in the order they were added.
        assertEquals("warp, home", run("tab alice: command constructor remove ").trim());
        // "WA" still matches warp, so the filter ignores case. Add offers each existing path with
        // a trailing dot, ready for a child name.
        assertEquals("warp., warp.go.", run("tab alice: command arguments add WA").trim());
        // modify offers only existing argument paths, without the dot.
        assertEquals("warp.go", run("tab alice: command arguments modify ").trim());
    }

    @Test
    void builtCommandRunsItsLineThroughTheServerOrAsThePlayer() throws Exception {
        run("objective coins");
        alice("command constructor add bonus", "command constructor modify bonus runCommand \"scoreboard players random @s coins 5 5\" true",
                "command constructor add pay", "command constructor modify pay runCommand \"scoreboard players random @s coins 5 5\"");
        // bob joins before start and is never made op.
        restart("join bob");
        String said = run("bob: bonus", "score bob coins", "bob: pay");
        assertTrue(said.contains("bob coins: 5"));
        // bonus, which has the flag, set bob's score. pay, which lacks it, was refused for bob, so
        // its line ran under bob's own rights.
        assertTrue(said.contains("[bob] I'm sorry, but you do not have permission to perform this command."));
        // From the console, pay issues its line as the server.
        assertTrue(run("pay").contains("Server issued server command: /scoreboard players random @s coins 5 5"));
    }

    @Test
    void scoreboardRandomSetsEachTarget() {
        // @a matches both players, and min equal to max (4 and 4) makes the random value certain.
        String said = run("objective coins", "join alice", "join bob", "scoreboard players random @a coins 4 4", "score alice coins", "score bob coins");
        assertTrue(said.contains("Set [coins] for 2 entities to [4 - 4]"));
        assertTrue(said.contains("alice coins: 4"));
        assertTrue(said.contains("bob coins: 4"));
    }
}
