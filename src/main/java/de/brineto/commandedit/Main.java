/*
 * Bukkit plugin entry point that loads the custom commands kept as JSON files, builds them against
 * the server's vanilla command dispatcher, and registers the built-in CommandCommand and
 * ScoreboardCommand. onLoad fills the shared static lists commands and blockedCommands and sets
 * plugin. onEnable relies on those lists to grant permissions to players who are already online.
 * onDisable saves every command and then swaps in a new vanilla dispatcher. The static helpers at
 * the end build chat components that carry the CommandEdit prefix in colour.
 */
package de.brineto.commandedit;

import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import de.brineto.commandedit.commands.CommandCommand;
import de.brineto.commandedit.commands.ScoreboardCommand;
import de.brineto.commandedit.core.CustomCommand;
import de.brineto.commandedit.listener.JoinQuitListener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_15_R1.ChatMessage;
import net.minecraft.server.v1_15_R1.CommandDispatcher;
import net.minecraft.server.v1_15_R1.EnumChatFormat;
import net.minecraft.server.v1_15_R1.IChatBaseComponent;
import net.minecraft.server.v1_15_R1.MinecraftServer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class Main extends JavaPlugin {

    /**
     * Filled in onLoad, read in onEnable and saved in onDisable; static so other classes can reach
     * it.
     */
    public static List<CustomCommand> commands = new ArrayList<>();
    public static final String prefix = ChatColor.GRAY + "[" + ChatColor.GOLD + "Command" + ChatColor.YELLOW + "Edit" + ChatColor.GRAY + "] " + ChatColor.GREEN;
    /**
     * Holds names in lowercase: the defaults are written in lowercase and entries read from the
     * file are lowercased.
     */
    public static List<String> blockedCommands = new ArrayList<>();
    public static final int VERSION_ID = 2;
    public static Main plugin;

    @Override
    public void onLoad() {
        Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.YELLOW + "Loading...");
        // Set first, so plugin is non-null for the rest of this method and for the listener
        // registration in onEnable.
        plugin = this;

        // Init commands
        File folder = new File("plugins/CommandEdit/commands");
        if(folder.exists()){
            for(File cmdFile : folder.listFiles()) {
                // Only regular files ending in .json are treated as commands; any other entry is
                // skipped.
                if (cmdFile.isFile() && cmdFile.getName().endsWith(".json")) {
                    Bukkit.getConsoleSender().sendMessage(prefix + "Loading command: " + ChatColor.AQUA + "\"" + cmdFile.getName() + "\"");

                    // loadCommand prints read or parse errors and still returns the command, so a
                    // broken file is still built and added under its file name.
                    CustomCommand cc = loadCommand(cmdFile);
                    Bukkit.getConsoleSender().sendMessage(prefix + "Init command: " + ChatColor.AQUA + "\"" + cc.getId() + "\"");
                    // Built during onLoad against the vanilla dispatcher, which onDisable later
                    // replaces through initCommands.
                    cc.build(MinecraftServer.getServer().vanillaCommandDispatcher.a());
                    commands.add(cc);
                }
            }
        } else {
            // On the first run the folder is only created, so no commands are loaded.
            folder.mkdirs();
        }

        File blockedCmdFile = new File("plugins/CommandEdit/blockedCommands.json");
        // On the first run the file gets three default names, and the same names are added to the
        // list by hand because the file just written is not read back.
        if(!blockedCmdFile.exists()){
            try {
                blockedCmdFile.createNewFile();
                BufferedWriter writer = new BufferedWriter(new FileWriter(blockedCmdFile));
                writer.write("[\"lobby\",\"l\",\"hub\"]");
                writer.close();
                blockedCommands.add("lobby");
                blockedCommands.add("l");
                blockedCommands.add("hub");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            try (FileReader reader = new FileReader(blockedCmdFile)) {
                // The file must hold a JSON array of strings; each entry is lowercased, so "Hub"
                // is stored as "hub".
                JSONArray array = (JSONArray) new JSONParser().parse(reader);
                for(Object o : array){
                    blockedCommands.add(((String) o).toLowerCase());
                }
            } catch (IOException | ParseException e) {
                // On a read or parse error the list keeps whatever entries were added before the
                // failure.
                e.printStackTrace();
            }
        }

        CommandCommand.init(MinecraftServer.getServer().vanillaCommandDispatcher.a());
        ScoreboardCommand.init(MinecraftServer.getServer().vanillaCommandDispatcher.a());

        Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.YELLOW + "CommandEdit is ready!");
    }

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(new JoinQuitListener(), plugin);
        // Covers players who are already online when the plugin is enabled, as after /reload.
        for(Player p : Bukkit.getOnlinePlayers()) {
            for (CustomCommand cc : commands) {
                // A command with no permission of its own is opened to everyone; for example, id
                // "spawn" grants minecraft.command.spawn.
                if (cc.getPermission() == null) {
                    // The map keeps one attachment per player UUID, made for the first such
                    // command and reused for the others.
                    PermissionAttachment attachment = JoinQuitListener.attachments.computeIfAbsent(p.getUniqueId(), id -> p.addAttachment(plugin));
                    attachment.setPermission("minecraft.command." + cc.getId(), true);
                }
            }
        }
    }

    @Override
    public void onDisable() {
        for(CustomCommand cc : commands) {
            try {
                // A save that fails is printed and the loop goes on with the remaining commands.
                cc.save();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs after saving, so the dispatcher the commands were built against in onLoad is
        // dropped.
        initCommands();
    }

    public static CustomCommand loadCommand(File file){
        // Cuts the last five characters, the ".json" suffix, so "spawn.json" becomes the id
        // "spawn".
        String name = file.getName().substring(0, file.getName().length()-5);
        CustomCommand cc = new CustomCommand(name);
        try (FileReader reader = new FileReader(file)) {
            // The top-level JSON value is cast to an object and handed to the command, which reads
            // its own fields from it.
            cc.load((JsonObject) new JsonParser().parse(reader));
        } catch (JsonIOException | JsonSyntaxException | IOException e) {
            e.printStackTrace();
        }
        return cc;
    }

    public static void initCommands(){
        // The server's dispatcher is replaced by a new instance and initialised, so nothing built
        // against the old one is reachable through the server any more.
        MinecraftServer.getServer().vanillaCommandDispatcher = null;
        MinecraftServer.getServer().vanillaCommandDispatcher = new CommandDispatcher();
        MinecraftServer.getServer().vanillaCommandDispatcher.init(true);
    }

    /**
     * Chat-component form of the prefix string: gray brackets, gold "Command", yellow "Edit", then
     * the text in green after one space.
     */
    public static IChatBaseComponent message(String message){
        return new ChatMessage("[").a(EnumChatFormat.GRAY)
                .addSibling(new ChatMessage("Command").a(EnumChatFormat.GOLD))
                .addSibling(new ChatMessage("Edit").a(EnumChatFormat.YELLOW))
                .addSibling(new ChatMessage("]").a(EnumChatFormat.GRAY))
                .addSibling(new ChatMessage(" " + message).a(EnumChatFormat.GREEN));
    }

    /**
     * Same prefix ending in a green space, so callers can append their own styled siblings.
     */
    public static IChatBaseComponent prefix(){
        return new ChatMessage("[").a(EnumChatFormat.GRAY)
                .addSibling(new ChatMessage("Command").a(EnumChatFormat.GOLD))
                .addSibling(new ChatMessage("Edit").a(EnumChatFormat.YELLOW))
                .addSibling(new ChatMessage("]").a(EnumChatFormat.GRAY))
                .addSibling(new ChatMessage(" ").a(EnumChatFormat.GREEN));
    }

    /**
     * RESET before GREEN clears the red underline of "/reload" so the closing text is plain green;
     * "!\n" starts the second line.
     */
    public static IChatBaseComponent rebuildMessage(){
        return message("To rebuild the commands, you need to ")
                .addSibling(new ChatMessage("reload the hole server").a(EnumChatFormat.YELLOW))
                .addSibling(new ChatMessage("!\n").a(EnumChatFormat.RESET, EnumChatFormat.GREEN))
                .addSibling(new ChatMessage(" Enter ").a(EnumChatFormat.GREEN))
                .addSibling(new ChatMessage("/reload").a(EnumChatFormat.RED, EnumChatFormat.UNDERLINE))
                .addSibling(new ChatMessage(" in the chat to do it!").a(EnumChatFormat.RESET).a(EnumChatFormat.GREEN));
    }

    /**
     * Same layout as message, but the text is red so errors stand out.
     */
    public static IChatBaseComponent errorMessage(String message){
        return new ChatMessage("[").a(EnumChatFormat.GRAY)
                .addSibling(new ChatMessage("Command").a(EnumChatFormat.GOLD))
                .addSibling(new ChatMessage("Edit").a(EnumChatFormat.YELLOW))
                .addSibling(new ChatMessage("]").a(EnumChatFormat.GRAY))
                .addSibling(new ChatMessage(" " + message).a(EnumChatFormat.RED));
    }
}
