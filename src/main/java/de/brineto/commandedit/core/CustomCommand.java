/*
 * Holds one user-defined command: its literal name, an optional permission, an optional command to
 * run, and a list of arguments. load fills it from a JSON object, save writes the same shape back
 * to a file named after the id, and build turns it into a Brigadier literal registered on the
 * server dispatcher, with each argument attaching itself to that literal. The static lookup scans
 * the plugin's shared command list.
 */
package de.brineto.commandedit.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import de.brineto.api.extendedCommand.Commands;
import de.brineto.commandedit.Main;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_15_R1.CommandListenerWrapper;
import net.minecraft.server.v1_15_R1.MinecraftServer;

import org.bukkit.entity.Player;

public class CustomCommand implements CustomCommandGroup{
	/**
	 * A null permission lets every sender use the literal, and a null runCommand leaves the
	 * literal with no executor of its own.
	 */
	private String id, permission, runCommand;
	private boolean runCommandPermissionRequired;
	private List<CustomArgument> arguments;

	public CustomCommand(String id) {
		this.permission = null;
		this.runCommandPermissionRequired = false;
		this.arguments = new ArrayList<CustomArgument>();
		this.id = id;
	}
	
	public void build(CommandDispatcher<CommandListenerWrapper> dispatcher) {
		final LiteralArgumentBuilder<CommandListenerWrapper> builder = Commands.literal(this.id);
		// The null check happens once, at build time, but the lambda reads the field on each
		// check, so changing one permission string to another takes effect without a rebuild,
		// while switching between null and non-null needs one.
		if(this.permission != null) {
			builder.requires(sender -> {
				return sender.getBukkitSender().hasPermission(this.permission);
			});
		}else {
			builder.requires(sender -> {
				return true;
			});
		}
		// Without executes, Brigadier treats the bare literal as not runnable, so only its
		// arguments can complete a command.
		if(this.runCommand != null) {
			builder.executes(command -> {
				// When not required, the command runs as the player through Bukkit, with the
				// player's own permissions. When required, or when no player runs it (the console
				// or a command block), it goes through the vanilla dispatcher with the caller's
				// original source.
				if(!this.runCommandPermissionRequired && command.getSource().getBukkitSender() instanceof Player) {
					Player player = (Player) command.getSource().getBukkitSender();
					player.performCommand(this.runCommand);
				}else {
					MinecraftServer.getServer().vanillaCommandDispatcher.dispatchServerCommand(command.getSource(), this.runCommand);
				}
				// Reports success as 1 whatever the dispatched command returns.
				return 1;
			});
		}
		for(CustomArgument argument : arguments) {
			argument.build(builder);
		}
		dispatcher.register(builder);
	}
	
	/**
	 * Writes to a path relative to the server's working directory and replaces the whole file; a
	 * null permission or runCommand is stored as JSON null, which load tests with isJsonNull.
	 */
	public void save() throws IOException {
		File folder = new File("plugins/CommandEdit/commands");
		if(!folder.exists()) {
			folder.mkdirs();
		}
		File file = new File("plugins/CommandEdit/commands/"+this.id+".json");
		if(!file.exists()) {
			file.createNewFile();
		}
		
		JsonObject json = new JsonObject();
		json.addProperty("permission", this.permission);
		json.addProperty("runCommand", this.runCommand);
		json.addProperty("runCommandPermissionRequired", this.runCommandPermissionRequired);
		JsonArray args = new JsonArray();
		for(CustomArgument arg : this.arguments) {
			args.add(arg.save());
		}
		json.add("arguments", args);
		BufferedWriter writer = new BufferedWriter(new FileWriter(file));
		writer.write(json.toString());
		writer.close();
	}
	
	/**
	 * The keys permission, runCommand, runCommandPermissionRequired and arguments must all be
	 * present, since get returns null for a missing key and the following call then throws; parsed
	 * arguments are appended to any already held, not swapped in.
	 */
	public void load(JsonObject obj) {
		if(!obj.get("permission").isJsonNull()) {
			this.permission = obj.get("permission").getAsString();
		}
		if(!obj.get("runCommand").isJsonNull()) {
			this.runCommand = obj.get("runCommand").getAsString();
		}
		this.runCommandPermissionRequired = obj.get("runCommandPermissionRequired").getAsBoolean();
		for(Object element : obj.getAsJsonArray("arguments")) {
			JsonObject arg = (JsonObject) element;
			CustomArgument argument = new CustomArgument(arg.get("id").getAsString(), this, null);
			// valueOf throws IllegalArgumentException on an unknown type name, which stops loading
			// the remaining arguments.
			argument.setType(ArgumentType.valueOf(arg.get("type").getAsString()));
			if(!arg.get("permission").isJsonNull()) {
				argument.setPermission(arg.get("permission").getAsString());
			}
			// Unlike on the command itself, runCommand may be absent on an argument.
			if(arg.has("runCommand") && !arg.get("runCommand").isJsonNull()) {
				argument.setRunCommand(arg.get("runCommand").getAsString());
			}
			argument.setRunCommandPermissionRequired(arg.get("runCommandPermissionRequired").getAsBoolean());
			JsonObject execute = arg.getAsJsonObject("execute");
			if(!execute.get("command").isJsonNull()) {
				argument.setExecuteCommand(execute.get("command").getAsString());
			}
			if(!execute.get("function").isJsonNull()) {
				argument.setExecuteMcFunction(execute.get("function").getAsString());
			}
			// The integer block and each of store, min and max are optional.
			if(arg.has("integer")) {
				JsonObject integer = arg.getAsJsonObject("integer");
				if(integer.has("store")) {
					argument.setStoreInObjective(MinecraftServer.getServer().getScoreboard().getObjective(integer.get("store").getAsString()));
				}
				if(integer.has("min")) {
					argument.setIntegerMin(integer.get("min").getAsInt());
				}
				if(integer.has("max")) {
					argument.setIntegerMax(integer.get("max").getAsInt());
				}
			}
			// Nested arguments are read by the argument itself before it is added here.
			argument.load(arg.getAsJsonArray("arguments"), argument);
			this.addArgument(argument);
		}
	}
	
	/**
	 * Uses the current id, so when renaming call this before setId or the old file stays.
	 */
	public void deleteFile() {
		File file = new File("plugins/CommandEdit/commands/"+this.id+".json");
		if(file.exists()) {
			file.delete();
		}
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setRunCommandPermissionRequired(boolean required) {
		this.runCommandPermissionRequired = required;
	}
	
	public void setPermission(String permission) {
		this.permission = permission;
	}
	
	public void setRunCommand(String runCommand) {
		this.runCommand = runCommand;
	}
	
	public void addArgument(CustomArgument argument) {
		this.arguments.add(argument);
	}
	
	public void removeArgument(CustomArgument argument) {
		this.arguments.remove(argument);
	}
	
	public String getId() {
		return this.id;
	}
	
	public String getRunCommand() {
		return this.runCommand;
	}
	
	public String getPermission() {
		return this.permission;
	}
	
	public List<CustomArgument> getArguments(){
		return this.arguments;
	}
	
	public boolean isRunCommandPermissionRequired() {
		return runCommandPermissionRequired;
	}
	
	/**
	 * One list is reused, and each getPaths call clears it, so a list returned earlier changes
	 * too.
	 */
	protected List<String> paths = new ArrayList<String>();
	public List<String> getPaths(boolean append){
		this.paths.clear();
		if(append) {
			paths.add(this.id);
		}
		for(CustomArgument arg : this.arguments) {
			// With id "warp" each argument receives the prefix "warp.".
			arg.path(this.id+".");
		}
		return paths;
	}
	
	/**
	 * Matches ignoring case, returns the first hit and null when none; only direct arguments are
	 * searched.
	 */
	public CustomArgument getCustomArgumentById(String id) {
		for(CustomArgument argument : this.arguments) {
			if(argument.getId().equalsIgnoreCase(id)) {
				return argument;
			}
		}
		return null;
	}
	
	/**
	 * Scans the plugin-wide Main.commands list, ignoring case, and returns null when nothing
	 * matches.
	 */
	public static CustomCommand getCustomCommandById(String id) {
		for(CustomCommand command : Main.commands) {
			if(command.getId().equalsIgnoreCase(id)) {
				return command;
			}
		}
		return null;
	}
}
