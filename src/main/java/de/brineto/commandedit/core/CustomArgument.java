/*
 * A node in a tree of user-defined command arguments, each holding its child nodes and a link to
 * the node above it. build turns the tree into Brigadier nodes under a parent, and while doing so
 * derives each node's executeCommandConsumer from its type and settings. When a node with a run
 * command executes, the consumers of its ancestors, then its own, run before the run command is
 * dispatched. save and load round-trip the tree through Gson objects, and path records dotted id
 * paths on the owning command.
 */
package de.brineto.commandedit.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.brineto.api.extendedCommand.Commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.server.v1_15_R1.ArgumentEntity;
import net.minecraft.server.v1_15_R1.CommandListenerWrapper;
import net.minecraft.server.v1_15_R1.Entity;
import net.minecraft.server.v1_15_R1.MinecraftServer;
import net.minecraft.server.v1_15_R1.ScoreboardObjective;

public class CustomArgument implements CustomCommandGroup{

    private String id;
    private String permission;
    private String runCommand;
    private boolean runCommandPermissionRequired = false;
    private ArgumentType type = ArgumentType.LITERAL;
    /**
     * Null for a node directly under the command; getArgumentBefore then falls back to
     * customCommand.
     */
    private CustomArgument argumentBefore;
    private String executeMcFunction = null;
    private String executeCommand = null;
    /**
     * Not saved; it is rebuilt on each build call from type, executeCommand and storeInObjective.
     */
    private Consumer<CommandContext<CommandListenerWrapper>> executeCommandConsumer;
    private ScoreboardObjective storeInObjective = null;
    /**
     * The -1 defaults are passed as Brigadier bounds unchanged if no value is set before build.
     */
    private int integerMin = -1;
    private int integerMax = -1;
    private List<CustomArgument> arguments = new ArrayList<>();
    private CustomCommand customCommand;

    public CustomArgument( String id, CustomCommand customCommand, CustomArgument argumentBefore) {
        this.argumentBefore = argumentBefore;
        this.id = id;
        this.customCommand = customCommand;
    }

    /**
     * Builds this node and then its children into the fresh builder before attaching it to parent,
     * so each ancestor's consumer is assigned before any child's handler can run. A type whose
     * extra setting is absent (executeCommand for selectors, storeInObjective for integers) leaves
     * the consumer as it was.
     */
    public void build(ArgumentBuilder<CommandListenerWrapper, ?> parent){
        ArgumentBuilder<CommandListenerWrapper, ?> builder = null;
        switch(type){
            case LITERAL:
                builder = Commands.literal(id);
                break;
            case SELECTOR_PLAYER:
                builder = Commands.argument(id, ArgumentEntity.c());
                if(executeCommand != null)
                    executeCommandConsumer = context -> {
                        try {
                            // Runs executeCommand as the single selected player, addressed by UUID
                            // and positioned at itself.
                            MinecraftServer.getServer().vanillaCommandDispatcher.dispatchServerCommand(context.getSource().a(), "execute as " + ArgumentEntity.e(context, id).getUniqueIDString() + " at @s run " + executeCommand);
                        } catch (CommandSyntaxException e) {
                            e.printStackTrace();
                        }
                    };
                break;
            case SELECTOR_ENTITIES:
                builder = Commands.argument(id, ArgumentEntity.multipleEntities());
                if(executeCommand != null)
                    executeCommandConsumer = context -> {
                        try {
                            // One dispatch per matched entity; a syntax exception ends the loop
                            // and the remaining entities are skipped.
                            for(Entity e : ArgumentEntity.b(context, id))
                                MinecraftServer.getServer().vanillaCommandDispatcher.dispatchServerCommand(context.getSource().a(), "execute as " + e.getUniqueIDString() + " at @s run " + executeCommand);
                        } catch (CommandSyntaxException e) {
                            e.printStackTrace();
                        }
                    };
                break;
            case SELECTOR_ENTITY:
                builder = Commands.argument(id, ArgumentEntity.a());
                if(executeCommand != null)
                    executeCommandConsumer = context -> {
                        try {
                            MinecraftServer.getServer().vanillaCommandDispatcher.dispatchServerCommand(context.getSource().a(), "execute as " + ArgumentEntity.a(context, id).getUniqueIDString() + " at @s run " + executeCommand);
                        } catch (CommandSyntaxException e) {
                            e.printStackTrace();
                        }
                    };
                break;
            case INTEGER:
                builder = Commands.argument(id, IntegerArgumentType.integer());
                if(storeInObjective != null)
                    executeCommandConsumer = context -> {
                        // Stores the parsed integer as the score of the sender's name in the
                        // chosen objective; the two branches below do the same under a bounded
                        // range.
                        context.getSource().getServer().getScoreboard().getPlayerScoreForObjective(context.getSource().getName(), storeInObjective).setScore(IntegerArgumentType.getInteger(context, id));
                    };
                break;
            case INTEGER_MIN:
                builder = Commands.argument(id, IntegerArgumentType.integer(getIntegerMin()));
                if(storeInObjective != null)
                    executeCommandConsumer = context -> {
                        context.getSource().getServer().getScoreboard().getPlayerScoreForObjective(context.getSource().getName(), storeInObjective).setScore(IntegerArgumentType.getInteger(context, id));
                    };
                break;
            case INTEGER_MIN_MAX:
                builder = Commands.argument(id, IntegerArgumentType.integer(getIntegerMin(), getIntegerMax()));
                if(storeInObjective != null)
                    executeCommandConsumer = context -> {
                        context.getSource().getServer().getScoreboard().getPlayerScoreForObjective(context.getSource().getName(), storeInObjective).setScore(IntegerArgumentType.getInteger(context, id));
                    };
                break;
            default:
                builder = Commands.literal(id);
                break;
        }

        // Without a permission the node is visible to every sender.
        if(permission != null)
            builder.requires(cc -> cc.getBukkitSender().hasPermission(permission));
        else
            builder.requires(cc -> true);

        // Only nodes with a run command become executable; other nodes only carry their consumer
        // for descendants to trigger.
        if(runCommand != null) {
            builder.executes(context -> {
                boolean op = context.getSource().getBukkitSender().isOp();
                // grant op for the duration of the run unless the sender's own permissions are required
                if(!runCommandPermissionRequired && !op) {
                    context.getSource().getBukkitSender().setOp(true);
                }
                try {
                    CustomCommandGroup group = this;
                    // Walks upward from the nearest parent; for a chain a, b, c where c runs, b's
                    // consumer fires, then a's, then c's own below. The walk ends at the first
                    // group that is null or not a CustomArgument.
                    while(group != null && group instanceof CustomArgument) {
                        // This node is skipped here so its consumer runs once, after every
                        // ancestor's.
                        if (((CustomArgument) group).executeCommandConsumer != null && group != this)
                            ((CustomArgument) group).executeCommandConsumer.accept(context);
                        group = ((CustomArgument) group).getArgumentBefore();
                    }
                    if(executeCommandConsumer != null)
                        executeCommandConsumer.accept(context);
                    // Dispatched with the full source, after the temporary op grant above.
                    MinecraftServer.getServer().vanillaCommandDispatcher.dispatchServerCommand(context.getSource(), runCommand);
                } finally {
                    // Runs even if a consumer or the dispatch throws, so a grant made for this run
                    // is always taken back; a sender who was already op is left untouched.
                    if(!runCommandPermissionRequired && !op) {
                        context.getSource().getBukkitSender().setOp(false);
                    }
                }
                return 1;
            });
        }
        // Children attach to this builder, mirroring the argument tree in the Brigadier tree.
        for(CustomArgument ca : arguments) {
            ca.build(builder);
        }
        parent.then(builder);

    }

    /**
     * Null strings are written as JSON null by Gson, which load tests with isJsonNull. The
     * objective is stored by name only.
     */
    public JsonObject save(){
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        object.addProperty("type", type.name());
        object.addProperty("permission", permission);
        object.addProperty("runCommand", runCommand);
        object.addProperty("runCommandPermissionRequired", runCommandPermissionRequired);
        JsonObject execute = new JsonObject();
        execute.addProperty("function", executeMcFunction);
        execute.addProperty("command", executeCommand);
        object.add("execute", execute);
        // The integer block exists only for the three integer types, and its store entry only when
        // an objective is set.
        if(type == ArgumentType.INTEGER || type == ArgumentType.INTEGER_MIN || type == ArgumentType.INTEGER_MIN_MAX) {
            JsonObject integer = new JsonObject();
            if(storeInObjective != null)
                integer.addProperty("store", storeInObjective.getName());
            integer.addProperty("min", getIntegerMin());
            integer.addProperty("max", getIntegerMax());
            object.add("integer", integer);
        }
        JsonArray args = new JsonArray();
        for(CustomArgument ca : arguments) {
            args.add(ca.save());
        }
        object.add("arguments", args);
        return object;
    }

    /**
     * Reads child objects from array, appends each to this node's arguments and recurses into its
     * own arguments array. parent becomes each child's argumentBefore; null makes the child fall
     * back to the command. Every entry needs id, type, permission, runCommandPermissionRequired,
     * execute with command and function, and arguments; only runCommand and the integer fields may
     * be absent.
     */
    public void load(JsonArray array, CustomArgument parent){
        for(Object o : array) {
            JsonObject arg = (JsonObject) o;
            CustomArgument ca = new CustomArgument(arg.get("id").getAsString(), customCommand, parent);
            // The type string must match an ArgumentType constant name exactly, as written by
            // save.
            ca.setType(ArgumentType.valueOf(arg.get("type").getAsString()));
            if(!arg.get("permission").isJsonNull())
                ca.setPermission(arg.get("permission").getAsString());
            if(arg.has("runCommand") && !arg.get("runCommand").isJsonNull())
                ca.setRunCommand(arg.get("runCommand").getAsString());
            ca.setRunCommandPermissionRequired(arg.get("runCommandPermissionRequired").getAsBoolean());
            JsonObject execute = arg.getAsJsonObject("execute");
            if(!execute.get("command").isJsonNull())
                ca.setExecuteCommand(execute.get("command").getAsString());
            if(!execute.get("function").isJsonNull())
                ca.setExecuteMcFunction(execute.get("function").getAsString());
            if(arg.has("integer")) {
                JsonObject integer = arg.getAsJsonObject("integer");
                // The objective is resolved by name against the server scoreboard at load time.
                if(integer.has("store"))
                    ca.setStoreInObjective(MinecraftServer.getServer().getScoreboard().getObjective(integer.get("store").getAsString()));
                if(integer.has("min"))
                    ca.setIntegerMin(integer.get("min").getAsInt());
                if(integer.has("max"))
                    ca.setIntegerMax(integer.get("max").getAsInt());
            }
            // The new child is both the receiver and the parent, so its children are added to it
            // and link back to it.
            ca.load(arg.getAsJsonArray("arguments"), ca);
            addArgument(ca);
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(ArgumentType type) {
        this.type = type;
    }

    /**
     * Replaces the list reference itself, so later addArgument calls modify the list passed in.
     */
    public void setArguments(List<CustomArgument> arguments) {
        this.arguments = arguments;
    }

    public void setCustomCommand(CustomCommand customCommand) {
        this.customCommand = customCommand;
    }

    public void setExecuteCommand(String executeCommand) {
        this.executeCommand = executeCommand;
    }

    public void setExecuteMcFunction(String executeMcFunction) {
        this.executeMcFunction = executeMcFunction;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setRunCommand(String runCommand) {
        this.runCommand = runCommand;
    }

    public void setRunCommandPermissionRequired(boolean runCommandPermissionRequired) {
        this.runCommandPermissionRequired = runCommandPermissionRequired;
    }

    public void addArgument(CustomArgument ca){
        arguments.add(ca);
    }

    public void removeArgument(CustomArgument ca){
        arguments.remove(ca);
    }

    public void setStoreInObjective(ScoreboardObjective storeInObjective) {
        this.storeInObjective = storeInObjective;
    }

    public void setIntegerMax(int integerMax) {
        this.integerMax = integerMax;
    }

    public void setIntegerMin(int integerMin) {
        this.integerMin = integerMin;
    }

    public String getId() {
        return id;
    }

    public Consumer<CommandContext<CommandListenerWrapper>> getExecuteCommandConsumer() {
        return executeCommandConsumer;
    }

    /**
     * Root nodes report the owning command as their predecessor, which is what ends the upward
     * walk in build.
     */
    public CustomCommandGroup getArgumentBefore() {
        if(argumentBefore == null)
            return customCommand;
        return argumentBefore;
    }

    public ArgumentType getType() {
        return type;
    }

    public ScoreboardObjective getStoreInObjective() {
        return storeInObjective;
    }

    public String getExecuteCommand() {
        return executeCommand;
    }

    public String getExecuteMcFunction() {
        return executeMcFunction;
    }

    public String getRunCommand() {
        return runCommand;
    }

    public int getIntegerMax() {
        return integerMax;
    }

    public int getIntegerMin() {
        return integerMin;
    }

    public boolean isRunCommandPermissionRequired() {
        return runCommandPermissionRequired;
    }

    public List<CustomArgument> getArguments() {
        return arguments;
    }

    public String getPermission() {
        return permission;
    }


    public CustomCommand getCustomCommand() {
        return customCommand;
    }

    /**
     * Adds this node's path and recurses with a dot appended; with prefix empty, node a and child
     * b add "a" then "a.b".
     */
    protected void path(String prefix) {
        customCommand.paths.add(prefix + id);
        for(CustomArgument ca : arguments) {
            ca.path(prefix + id + ".");
        }
    }

    /**
     * Looks only at direct children, ignores case, returns the first match and null when none
     * matches.
     */
    public CustomArgument getCustomArgumentById(String id){
        for(CustomArgument ca : arguments)
            if(ca.getId().equalsIgnoreCase(id))
                return ca;
        return null;
    }
}
