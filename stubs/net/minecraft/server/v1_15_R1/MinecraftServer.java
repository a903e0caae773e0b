// Stand-in for the Minecraft 1.15 server, written for this plug-in from its calls. Its main is how
// the plug-in is started here: it loads the plug-in that plugin.yml names, then takes console lines
// (listed in the README).
package net.minecraft.server.v1_15_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs the plug-in without a real server. main starts it: start restores the objective names, then
 * loads and enables the plug-in class that plugin.yml names. Each console line then goes to handle
 * until stop or the end of input, and stop disables the plug-in and saves the names. handle's
 * lines can join or quit players (firing the events), op them, add objectives, print scores, list
 * completions as a player, and run "name: line" as that player's chat; any other line runs as a
 * console command.
 */
public class MinecraftServer {

    /**
     * Keeps the objectives' names between starts, as a world save does.
     */
    public static final File SCOREBOARD_FILE = new File("scoreboard.txt");
    private static MinecraftServer server;

    public CommandDispatcher vanillaCommandDispatcher = new CommandDispatcher();
    private final Scoreboard scoreboard = new Scoreboard();
    private final Map<String, EntityPlayer> players = new LinkedHashMap<>();
    /**
     * Ops are kept by name and only for this run, whereas a real server keeps them by profile in
     * its ops file.
     */
    private final Set<String> ops = new HashSet<>();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(plain(message));
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public void setOp(boolean value) {
        }
    };
    private JavaPlugin plugin;

    public MinecraftServer() {
        server = this;
        vanillaCommandDispatcher.init(true);
    }

    public static MinecraftServer getServer() {
        return server;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public Collection<EntityPlayer> getPlayers() {
        return players.values();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsole() {
        return console;
    }

    public boolean isOp(String name) {
        return ops.contains(name);
    }

    public void setOp(String name, boolean value) {
        if (value) {
            ops.add(name);
        } else {
            ops.remove(name);
        }
    }

    /**
     * The text without its colour codes.
     */
    static String plain(String message) {
        return message.replaceAll("\u00a7.", "");
    }

    /**
     * A typed line without its leading slash.
     */
    static String withoutSlash(String line) {
        return line.startsWith("/") ? line.substring(1) : line;
    }

    /**
     * Reads the objectives, loads the class that plugin.yml names as main, then calls onLoad and
     * onEnable.
     */
    public void start() throws IOException, ReflectiveOperationException {
        if (SCOREBOARD_FILE.exists()) {
            for (String name : Files.readAllLines(SCOREBOARD_FILE.toPath())) {
                scoreboard.registerObjective(name);
            }
        }
        // plugin.yml's flat "key: value" lines read as properties.
        Properties description = new Properties();
        try (InputStream in = MinecraftServer.class.getResourceAsStream("/plugin.yml")) {
            description.load(in);
        }
        plugin = (JavaPlugin) Class.forName(description.getProperty("main")).getDeclaredConstructor().newInstance();
        plugin.onLoad();
        plugin.onEnable();
    }

    /**
     * Calls onDisable, then writes the objectives back to their file.
     */
    public void stop() throws IOException {
        plugin.onDisable();
        List<String> names = new ArrayList<>();
        for (ScoreboardObjective objective : scoreboard.getObjectives()) {
            names.add(objective.getName());
        }
        // Only the objectives' names are written, so every score starts at 0 again on the next
        // start, unlike a world save, which keeps scores.
        Files.write(SCOREBOARD_FILE.toPath(), names);
    }

    /**
     * A typed command runs only when the player holds minecraft.command.<its first word>.
     */
    public boolean chat(EntityPlayer player, String line) {
        String command = withoutSlash(line);
        if (!player.hasPermission("minecraft.command." + command.split(" ")[0])) {
            player.sendMessage("I'm sorry, but you do not have permission to perform this command.");
            return false;
        }
        vanillaCommandDispatcher.dispatchServerCommand(player.getCommandListener(), command);
        return true;
    }

    /**
     * Takes one console line; false when the server is to stop.
     */
    public boolean handle(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        try {
            switch (words[0]) {
                case "stop":
                    return false;
                case "join":
                    EntityPlayer joined = new EntityPlayer(this, rest);
                    players.put(rest, joined);
                    System.out.println(rest + " joined the game");
                    pluginManager.callEvent(new PlayerJoinEvent(joined));
                    break;
                case "quit":
                    pluginManager.callEvent(new PlayerQuitEvent(players.remove(rest)));
                    System.out.println(rest + " left the game");
                    break;
                case "op":
                    setOp(rest, true);
                    break;
                case "objective":
                    scoreboard.registerObjective(rest);
                    break;
                case "score":
                    String[] holder = rest.split(" ");
                    ScoreboardObjective objective = scoreboard.getObjective(holder[1]);
                    System.out.println(objective == null ? "Unknown objective " + holder[1]
                            : rest + ": " + scoreboard.getPlayerScoreForObjective(holder[0], objective).getScore());
                    break;
                case "tab":
                    String[] typed = rest.split(": ", 2);
                    System.out.println(String.join(", ", vanillaCommandDispatcher.a().complete(withoutSlash(typed[1]), players.get(typed[0]).getCommandListener())));
                    break;
                default:
                    EntityPlayer player = words[0].endsWith(":") ? players.get(words[0].substring(0, words[0].length() - 1)) : null;
                    if (player != null) {
                        chat(player, rest);
                    } else {
                        vanillaCommandDispatcher.dispatchServerCommand(new CommandListenerWrapper(console, null, "Server", true), line);
                    }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && server.handle(line)) {
            // each line is handled in the loop's test
        }
        server.stop();
    }
}
