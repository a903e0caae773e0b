/*
 * Tests the rules the commands rest on, using ServerTest's server as JobsTest does. These cover
 * how argument paths are checked and filled in, how commands survive a restart or load from
 * hand-written JSON, and how permissions hide commands and arguments. They also cover how argument
 * run lines, integer bounds and selector execute lines behave for a non-op player, and how the
 * random scoreboard command handles the equate flag and unknown objectives.
 */
package de.brineto.commandedit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.brineto.commandedit.core.ArgumentType;
import de.brineto.commandedit.core.CustomArgument;
import de.brineto.commandedit.core.CustomCommand;

import java.util.Arrays;

import net.minecraft.server.v1_15_R1.Scoreboard;

import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;
import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on: paths, saving and loading, permissions, arguments in use and the
 * random scores.
 */
class RulesTest extends ServerTest {

    @Test
    void argumentPathsNeedACommandANameBehindTheDotAndANewLeaf() {
        // nope is not a constructor, "warp." has an empty name, and the second warp.go is a
        // duplicate. warp.a.b.c is accepted and creates its missing middle parts.
        String said = alice("command constructor add warp", "command arguments add nope.go literal", "command arguments add warp. literal",
                "command arguments add warp.go literal", "command arguments add warp.go literal", "command arguments add warp.a.b.c literal");
        assertTrue(said.contains("Can't find the command constructor!"));
        assertTrue(said.contains("Please enter the argument name behind the dot!"));
        assertTrue(said.contains("An argument with this name is already existing!"));
        // The paths come in creation order, parents before children: a, then a.b, then a.b.c.
        assertEquals(Arrays.asList("warp.go", "warp.a", "warp.a.b", "warp.a.b.c"), CustomCommand.getCustomCommandById("warp").getPaths(false));
    }

    @Test
    void aPathWithAMissingMiddlePartIsReportedAndChangesNothing() {
        String said = alice("command constructor add warp", "command arguments add warp.go literal",
                "command arguments modify warp.nope.x permission p", "command arguments remove warp.go.nope.x");
        // The split limit of -1 keeps trailing empty pieces, so two occurrences give three pieces
        // and a count of 3 − 1 = 2, one from modify and one from remove.
        assertEquals(2, said.split("An argument with this name is not existing!", -1).length - 1);
        assertEquals(Arrays.asList("warp.go"), CustomCommand.getCustomCommandById("warp").getPaths(false));
    }

    @Test
    void aSavedCommandComesBackAtTheNextStart() throws Exception {
        run("objective coins");
        alice("command constructor add warp", "command constructor modify warp permission warp.use",
                "command arguments add warp.go literal", "command arguments add warp.go.n integer store coins 1 10",
                "command arguments modify warp.go.n runCommand \"command rebuild\" true");
        // The restart saves at stop and reloads at boot, so every value below comes back from the
        // file.
        restart();
        CustomCommand warp = CustomCommand.getCustomCommandById("warp");
        CustomArgument n = warp.getCustomArgumentById("go").getCustomArgumentById("n");
        assertEquals("warp.use", warp.getPermission());
        assertEquals(ArgumentType.INTEGER_MIN_MAX, n.getType());
        assertEquals(1, n.getIntegerMin());
        assertEquals(10, n.getIntegerMax());
        assertEquals("coins", n.getStoreInObjective().getName());
        assertEquals("command rebuild", n.getRunCommand());
        assertTrue(n.isRunCommandPermissionRequired());
    }

    @Test
    void aNestedArgumentWithoutRunCommandLoads() throws Exception {
        String far = "{'id':'far','type':'LITERAL','permission':null,'runCommandPermissionRequired':false,"
                + "'execute':{'function':null,'command':null},'arguments':[]}";
        // go is far renamed, with a runCommand key inserted after its null permission (the only
        // "null,'run" in far) and far nested in its arguments.
        String go = far.replace("far", "go").replace("null,'run", "null,'runCommand':'command rebuild','run").replace("[]", "[" + far + "]");
        write(COMMANDS + "warp.json", ("{'permission':null,'runCommand':null,'runCommandPermissionRequired':false,'arguments':[" + go + "]}").replace('\'', '"'));
        boot("join alice", "op alice");
        // Both the nested argument and its parent load, even though far lacks the runCommand key.
        assertEquals(Arrays.asList("warp.go", "warp.go.far"), CustomCommand.getCustomCommandById("warp").getPaths(false));
    }

    @Test
    void permissionsGateCommandsAndArguments() throws Exception {
        alice("command constructor add vip", "command constructor modify vip permission vip",
                "command constructor modify vip runCommand \"command rebuild\" true", "command arguments add vip.go literal",
                "command arguments modify vip.go permission vip.go", "command arguments modify vip.go runCommand \"command rebuild\" true");
        restart("join alice", "op alice");
        // alice is op, but a false entry on an attachment still denies these permissions.
        PermissionAttachment denied = server.getPlayers().iterator().next().addAttachment(Main.plugin);
        denied.setPermission("vip.go", false);
        String said = run("alice: vip", "alice: vip go");
        assertTrue(said.contains("[alice] [CommandEdit] To rebuild the commands"));
        // With vip.go denied, the go argument is hidden, so the stub reports go as unknown while
        // vip itself still runs.
        assertTrue(said.contains("Unknown or incorrect argument: go"));
        denied.setPermission("vip", false);
        // Denying vip hides the whole command.
        assertTrue(run("alice: vip").contains("Unknown or incorrect argument: vip"));
    }

    @Test
    void argumentsRunWithOpForTheRunAloneAndStoreIntegersInBounds() throws Exception {
        run("objective coins");
        alice("command constructor add warp", "command arguments add warp.go literal",
                "command arguments modify warp.go runCommand \"command rebuild\"",
                "command arguments add warp.n integer store coins 1 10", "command arguments modify warp.n runCommand \"command rebuild\" true");
        restart("join bob");
        Player bob = server.getPlayers().iterator().next();
        // go's line runs without the flag and succeeds for the non-op bob.
        assertTrue(run("bob: warp go").contains("[bob] [CommandEdit] To rebuild the commands"));
        // bob is still not op afterwards.
        assertFalse(bob.isOp());
        String said = run("bob: warp 7", "bob: warp 11", "score bob coins");
        // n has the flag, so the same line is refused for bob.
        assertTrue(said.contains("[bob] Unknown or incorrect argument: command"));
        // 11 is outside n's bounds of 1 to 10, so the integer type rejects it and the score stays
        // 7.
        assertTrue(said.contains("Integer must be between 1 and 10, found 11"));
        assertTrue(said.contains("bob coins: 7"));
    }

    @Test
    void aSelectorRunsItsExecuteCommandForEachEntity() throws Exception {
        alice("command constructor add heal", "command arguments add heal.who selector entities executeCommand \"say healed\"",
                "command arguments modify heal.who runCommand \"say done\"");
        restart("join alice", "join bob");
        // @a selects both players. The execute line runs once per entity, by UUID, and the
        // argument's own run line runs once.
        String said = run("bob: heal @a");
        for (Player player : server.getPlayers()) {
            assertTrue(said.contains("bob issued server command: /execute as " + player.getUniqueId() + " at @s run say healed"));
        }
        assertTrue(said.contains("bob issued server command: /say done"));
    }

    @Test
    void scoreboardRandomEquatesOnRequestAndNeedsAKnownObjective() {
        // The trailing true makes every target get the same random value. The second line names an
        // objective that does not exist.
        String said = run("objective coins", "join alice", "join bob", "scoreboard players random @a coins 1 1000000 true",
                "scoreboard players random @a nope 1 2");
        Scoreboard scoreboard = server.getScoreboard();
        int alice = scoreboard.getPlayerScoreForObjective("alice", scoreboard.getObjective("coins")).getScore();
        assertTrue(alice >= 1 && alice <= 1000000);
        // alice and bob must hold the same value because of the equate flag.
        assertEquals(alice, scoreboard.getPlayerScoreForObjective("bob", scoreboard.getObjective("coins")).getScore());
        // With the flag, the reply also carries the chosen value before the range.
        assertTrue(said.contains("Set [coins] for 2 entities to " + alice + " [1 - 1000000]"));
        // An unknown objective sets nothing and prints no result.
        assertFalse(said.contains("Set [nope]"));
    }
}
