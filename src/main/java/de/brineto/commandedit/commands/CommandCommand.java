/*
 * Registers an operator-only "command" tree for building custom commands at runtime: "constructor"
 * creates, edits and removes CustomCommand entries held in Main.commands, and "arguments" manages
 * nested CustomArgument nodes addressed by dot-separated paths such as "cmd.arg.child". Each
 * handler looks the constructor up with CustomCommand.getCustomCommandById, changes it, messages
 * the source and mostly returns 1 after a change and 0 when a lookup fails. addArgument creates
 * missing intermediate nodes along a path, while searchArgumentByPath and removeArgument only walk
 * nodes that already exist. The three suggestion providers complete ids from Main.commands and
 * each constructor's getPaths.
 */
package de.brineto.commandedit.commands;

import static de.brineto.api.extendedCommand.Commands.argument;
import static de.brineto.api.extendedCommand.Commands.literal;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import de.brineto.commandedit.Main;
import de.brineto.commandedit.core.ArgumentType;
import de.brineto.commandedit.core.CustomArgument;
import de.brineto.commandedit.core.CustomCommand;
import de.brineto.commandedit.core.ExecuteType;

import net.minecraft.server.v1_15_R1.ArgumentScoreboardObjective;
import net.minecraft.server.v1_15_R1.CommandListenerWrapper;

/**
 * Only static members; the data being edited lives in Main.commands and in the CustomCommand and
 * CustomArgument objects reached from it.
 */
public class CommandCommand {
	
	/**
	 * Builds the whole tree in one register call; the requires check at the root gates every
	 * subcommand through the source's hasPermission with level 2 and the given node.
	 */
	public static void init(CommandDispatcher<CommandListenerWrapper> dispatcher) {
		// In "constructor modify", "permission" and "runCommand" clear their value when given no
		// further argument; a runCommand without the boolean passes false. In "arguments add", min
		// and max are only reachable under "integer store <objective>", so a bare "integer" gives
		// plain INTEGER, and each selector kind may take an executeCommand string.
		dispatcher.register(literal("command")
				.requires(cc -> cc.hasPermission(2, "minecraft.command.command"))
				.then(literal("rebuild")
					.executes(context -> {
						// Replies with whatever Main.rebuildMessage builds and passes true as the
						// second flag, where the other replies pass false; the result 0 is
						// returned regardless.
						context.getSource().sendMessage(Main.rebuildMessage(), true);
						
						return 0;
					}))
				.then(literal("constructor")
					.then(literal("add")
						.then(argument("id", StringArgumentType.string())
							.executes(context -> {
								// The duplicate test uses exact, case-sensitive equals, so with
								// "Foo" present a new "foo" passes this check.
								if(Main.commands.stream().filter(cc -> cc.getId().equals(StringArgumentType.getString(context, "id"))).findFirst().isPresent()) {
									context.getSource().sendMessage(Main.errorMessage("A command constructor with this name is already existing!"), false);
									return 0;
								}
								
								// The id is lowercased before the blocked-name test, so "TP" is
								// refused whenever blockedCommands holds "tp".
								if(Main.blockedCommands.contains(StringArgumentType.getString(context, "id").toLowerCase())) {
									context.getSource().sendMessage(Main.errorMessage("You can't use this name!"), false);
									return 0;
								}
								
								// The new constructor starts with no arguments and becomes visible
								// to the suggestion providers as soon as it is in Main.commands.
								CustomCommand cc = new CustomCommand(StringArgumentType.getString(context, "id"));
								Main.commands.add(cc);
								
								context.getSource().sendMessage(Main.message("Command constructor created!"), false);
								
								return 1;
							}))
					)
					.then(literal("modify")
						.then(argument("id", StringArgumentType.string())
							.suggests(LIST_COMMAND_CONSTRUCTORS)
							.then(literal("permission")
								.executes(context -> clearPermission(context))
								.then(argument("permission", StringArgumentType.string())
									.executes(context -> setPermission(context))
								)
							)
							.then(literal("runCommand")
								.then(argument("command", StringArgumentType.string())
									.then(argument("permissionRequired", BoolArgumentType.bool())
										.executes(context -> setRunCommand(context, BoolArgumentType.getBool(context, "permissionRequired")))
									)
									.executes(context -> setRunCommand(context, false))
								)
								.executes(context -> clearRunCommand(context))
							)
						)
					)
					.then(literal("remove")
						.then(argument("id", StringArgumentType.string())
							.executes(context -> removeCommand(context))
							.suggests(LIST_COMMAND_CONSTRUCTORS)
						)
					)
				)
				.then(literal("arguments")
					.then(literal("add")
						.then(argument("id", StringArgumentType.string())
							.suggests(LIST_COMMAND_CONSTRUCTORS_WITH_ARGS)
							.then(literal("literal")
									.executes(context -> addArgument(context, ArgumentType.LITERAL))
							)
							.then(literal("integer")
									.executes(context -> addArgument(context, ArgumentType.INTEGER))
									.then(literal("store")
										.then(argument("objective", ArgumentScoreboardObjective.a())
												.executes(context -> addArgument(context, ArgumentType.INTEGER, ExecuteType.STORE_IN_OBJECTIVE))
												.then(argument("min", IntegerArgumentType.integer())
														.executes(context -> addArgument(context, ArgumentType.INTEGER_MIN, ExecuteType.STORE_IN_OBJECTIVE))
														.then(argument("max", IntegerArgumentType.integer())
																.executes(context -> addArgument(context, ArgumentType.INTEGER_MIN_MAX, ExecuteType.STORE_IN_OBJECTIVE))
														)
												)
										)
									)
							)
							.then(literal("selector")
								.then(literal("entities")
									.executes(context -> addArgument(context, ArgumentType.SELECTOR_ENTITIES))
									.then(literal("executeCommand")
										.then(argument("command", StringArgumentType.string())
												.executes(context -> addArgument(context, ArgumentType.SELECTOR_ENTITIES, ExecuteType.EXECUTE_COMMAND))
										)
									)
								)
								.then(literal("entity")
									.executes(context -> addArgument(context, ArgumentType.SELECTOR_ENTITY))
									.then(literal("executeCommand")
										.then(argument("command", StringArgumentType.string())
												.executes(context -> addArgument(context, ArgumentType.SELECTOR_ENTITY, ExecuteType.EXECUTE_COMMAND))
										)
									)
								)
								.then(literal("player")
									.executes(context -> addArgument(context, ArgumentType.SELECTOR_PLAYER))
									.then(literal("executeCommand")
										.then(argument("command", StringArgumentType.string())
												.executes(context -> addArgument(context, ArgumentType.SELECTOR_PLAYER, ExecuteType.EXECUTE_COMMAND))
										)
									)
								)
							)
						)
					)
					.then(literal("modify")
						.then(argument("id", StringArgumentType.string())
							.suggests(LIST_COMMAND_CONSTRUCTORS_WITH_ARGS_NO_DOTS)
							.then(literal("permission")
								.then(argument("permission", StringArgumentType.string())
										.executes(context -> {
											String permission = StringArgumentType.getString(context, "permission");
											
											// searchArgumentByPath has already messaged the source
											// when it returns null.
											CustomArgument ca = searchArgumentByPath(context.getSource(), StringArgumentType.getString(context, "id"));
											
											// The permission string is stored as typed, with no
											// format check.
											if(ca!=null) {
												ca.setPermission(permission);
												
												context.getSource().sendMessage(Main.message("Permission setted!"), false);
												
												return 1;
											}else {
												return 0;
											}
										})
								)
								.executes(context -> {
									// Reached when "permission" is given without a value; storing
									// null clears the argument's permission.
									CustomArgument ca = searchArgumentByPath(context.getSource(), StringArgumentType.getString(context, "id"));
									
									if(ca!=null) {
										ca.setPermission(null);
										
										context.getSource().sendMessage(Main.message("Permission cleared!"), false);
										
										return 1;
									}else {
										return 0;
									}
								})
							)
							.then(literal("runCommand")
								.then(argument("command", StringArgumentType.string())
										.executes(context -> {
											// Unlike the constructor branch, which passes false
											// when the boolean is omitted, this leaves the
											// argument's runCommandPermissionRequired flag as it
											// was.
											String command = StringArgumentType.getString(context, "command");
											
											CustomArgument ca = searchArgumentByPath(context.getSource(), StringArgumentType.getString(context, "id"));
											
											if(ca!=null) {
												ca.setRunCommand(command);
												
												context.getSource().sendMessage(Main.message("Run command setted!"), false);
												
												return 1;
											}else {
												return 0;
											}
										})
										.then(argument("permissionRequired", BoolArgumentType.bool())
												.executes(context -> {
													String command = StringArgumentType.getString(context, "command");
													
													CustomArgument ca = searchArgumentByPath(context.getSource(), StringArgumentType.getString(context, "id"));
													
													if(ca!=null) {
														ca.setRunCommand(command);
														
														// Set after the command so that both values come
														// from this one invocation.
														ca.setRunCommandPermissionRequired(BoolArgumentType.getBool(context, "permissionRequired"));
														
														context.getSource().sendMessage(Main.message("Run command setted!"), false);
														
														return 1;
													}else {
														return 0;
													}
												})
										)
								)
								.executes(context -> {
									// Only the command is cleared; the
									// runCommandPermissionRequired flag keeps its last value.
									CustomArgument ca = searchArgumentByPath(context.getSource(), StringArgumentType.getString(context, "id"));
									
									if(ca!=null) {
										ca.setRunCommand(null);
										
										context.getSource().sendMessage(Main.message("Run command cleared!"), false);
										
										return 1;
									}else {
										return 0;
									}
								})
							)
						)
					)
					.then(literal("remove")
						.then(argument("id", StringArgumentType.string())
									.executes(context -> removeArgument(context))
							.suggests(LIST_COMMAND_CONSTRUCTORS_WITH_ARGS_NO_DOTS)
						)
					)
				)
		);
	}
	
	/**
	 * A null executeType makes setType skip its switch, so no command string or objective is read
	 * from the context.
	 */
	public static int addArgument(CommandContext<CommandListenerWrapper> context, ArgumentType type) throws CommandSyntaxException {
		return addArgument(context, type, null);
	}
	
	// Walks the dot-separated id path; missing arguments along the way are created with the given type
	public static int addArgument(CommandContext<CommandListenerWrapper> context, ArgumentType type, ExecuteType executeType) throws CommandSyntaxException {
		// String.split drops trailing empty parts: "cmd.a.b" gives ["cmd","a","b"], while both
		// "cmd" and "cmd." give ["cmd"] and end in the "behind the dot" error.
		String[] split = StringArgumentType.getString(context, "id").split("\\.");
		
		CustomCommand cc = CustomCommand.getCustomCommandById(split[0]);
		
		if(cc!=null) {
			if(split.length > 1) {
				// With exactly two parts the new argument hangs directly under the constructor,
				// with null as its parent argument.
				if(split.length == 2) {
					if(cc.getCustomArgumentById(split[1])!=null) {
						context.getSource().sendMessage(Main.errorMessage("An argument with this name is already existing!"), false);
						return 0;
					}
					
					CustomArgument ca = new CustomArgument(split[1], cc, null);
					
					setType(context, ca, type, executeType);
					
					cc.addArgument(ca);
					
					context.getSource().sendMessage(Main.message("§aArgument added!"), false);
					
					return 1;
				}else {
					CustomArgument ca = null;
					
					// For "cmd.a.b.c": i=1 finds or creates "a" under cmd, i=2 finds or creates
					// "b" under "a", and i=3 is the leaf, which must not exist yet. Created
					// intermediates get the same type and executeType as the leaf, so setType
					// reads min, max, command or objective for them too.
					for(int i = 1; i<split.length; i++) {
						if(i==1) {
							ca = cc.getCustomArgumentById(split[1]);
							
							if(ca==null) {
								ca = new CustomArgument(split[1], cc, null);
								
								setType(context, ca, type, executeType);
								
								cc.addArgument(ca);
							}
						}else {
							// At the leaf, ca is still the parent found in the previous iteration.
							if(i==split.length-1) {	
									CustomArgument ca2 = ca.getCustomArgumentById(split[i]);
									
									// Intermediates created in earlier iterations stay attached
									// when this duplicate check fails.
									if(ca2!=null) {
										context.getSource().sendMessage(Main.errorMessage("An argument with this name is already existing!"), false);
										return 0;
									}
								
								// The new node records both its owning constructor and its parent
								// argument.
								ca2 = new CustomArgument(split[i], cc, ca);
								
								setType(context, ca2, type, executeType);
								
								ca.addArgument(ca2);
							}else {
								CustomArgument ca2 = ca.getCustomArgumentById(split[i]);
									
									if(ca2==null) {
										ca2 = new CustomArgument(split[i], cc, ca);
										
										setType(context, ca2, type, executeType);
										
										ca.addArgument(ca2);
									}									
									
								// Descend one level so the next iteration searches inside this
								// child.
								ca = ca2;
							}
						}
					}
					
					// With three or more parts the loop always ends at the leaf step, so reaching
					// here means the leaf was added.
					context.getSource().sendMessage(Main.message("Argument added!"), false);
					
					return 1;
				}
			}else {
				context.getSource().sendMessage(Main.errorMessage("Please enter the argument name behind the dot!"), false);
				return 0;			
			}
		}else {
			context.getSource().sendMessage(Main.errorMessage("Can't find the command constructor!"), false);
			return 0;
		}
	}
	
	/**
	 * Resolves "command.arg[.child...]" to an argument. On every failure it messages the source
	 * itself and returns null, so callers only need to return 0.
	 */
	public static CustomArgument searchArgumentByPath(CommandListenerWrapper source, String path) {
		// Same splitting rule as addArgument, so "cmd" and "cmd." both report a missing argument
		// name.
		String[] split = path.split("\\.");
		
		CustomCommand cc = CustomCommand.getCustomCommandById(split[0]);
		
		if(cc!=null) {
			if(split.length > 1) {
				// Two parts: the argument must be a direct child of the constructor.
				if(split.length == 2) {
					CustomArgument ca = cc.getCustomArgumentById(split[1]);
					
					if(ca!=null) {
						return ca;
					}else {
						source.sendMessage(Main.errorMessage("An argument with this name is not existing"), false);
						return null;
					}
				}else {
					CustomArgument ca = null;
					
					// A missing intermediate argument is reported like a missing leaf; nothing is
					// created on the way.
					for(int i = 1; i<split.length; i++) {
						// The first segment is looked up on the constructor, every later one on
						// the argument found in the step before.
						if(i==1) {
							ca = cc.getCustomArgumentById(split[1]);
							
							if(ca==null) {
								source.sendMessage(Main.errorMessage("An argument with this name is not existing!"), false);
								return null;
							}
						}else {
							// The last segment decides the result: the matching child, or null
							// after an error message.
							if(i==split.length-1) {	
								CustomArgument ca3 = ca.getCustomArgumentById(split[i]);
								
								if(ca3!=null) {
									return ca3;
								}else {
									source.sendMessage(Main.errorMessage("An argument with this name is not existing!"), false);
									return null;
								}
							}else {
								CustomArgument ca2 = ca.getCustomArgumentById(split[i]);
									
									if(ca2==null) {
										source.sendMessage(Main.errorMessage("An argument with this name is not existing!"), false);
										return null;
									}									
									
								// Move down one level before looking up the next segment.
								ca = ca2;
							}
						}
					}
					
					source.sendMessage(Main.errorMessage("An argument with this name is not existing!"), false);
					return null;
				}
			}else {
				source.sendMessage(Main.errorMessage("Please enter the argument name behind the dot!"), false);
				return null;		
			}
		}else {
			source.sendMessage(Main.errorMessage("Can't find the command constructor!"), false);
			return null;
		}
	}
	
	/**
	 * Resolves the path like searchArgumentByPath but detaches the leaf from whichever node holds
	 * it: the constructor for "cmd.a", the parent argument for deeper paths.
	 */
	public static int removeArgument(CommandContext<CommandListenerWrapper> context) {
		String[] split = StringArgumentType.getString(context, "id").split("\\.");
		
		CustomCommand cc = CustomCommand.getCustomCommandById(split[0]);
		
		if(cc!=null) {
			if(split.length > 1) {
				if(split.length == 2) {
					CustomArgument ca = cc.getCustomArgumentById(split[1]);
					
					if(ca!=null) {
						// A top-level argument is held by the constructor itself, so it is removed
						// there.
						cc.removeArgument(ca);
						
						context.getSource().sendMessage(Main.message("§aArgument removed!"), false);
						
						return 1;
					}else {
						context.getSource().sendMessage(Main.errorMessage("An argument with this name is not existing"), false);
						return 0;
					}
				}else {
					CustomArgument ca = null;
					
					// A missing intermediate argument is reported in the same way as in
					// searchArgumentByPath, and nothing is removed.
					for(int i = 1; i<split.length; i++) {
						if(i==1) {
							ca = cc.getCustomArgumentById(split[1]);
							
							if(ca==null) {
								context.getSource().sendMessage(Main.errorMessage("An argument with this name is not existing!"), false);
								return 0;
							}
						}else {
							if(i==split.length-1) {	
								CustomArgument ca3 = ca.getCustomArgumentById(split[i]);
								
								if(ca3!=null) {
									// The leaf is removed from its direct parent ca, not from the
									// constructor.
									ca.removeArgument(ca3);
									
									context.getSource().sendMessage(Main.message("§aArgument removed!"), false);
									
									return 1;
								}else {
									context.getSource().sendMessage(Main.errorMessage("An argument with this name is not existing!"), false);
									return 0;
								}
							}else {
								CustomArgument ca2 = ca.getCustomArgumentById(split[i]);
									
									if(ca2==null) {
										context.getSource().sendMessage(Main.errorMessage("An argument with this name is not existing!"), false);
										return 0;
									}									
									
								ca = ca2;
							}
						}
					}
					
					return 1;
				}
			}else {
				context.getSource().sendMessage(Main.errorMessage("Please enter the argument name behind the dot!"), false);
				return 0;				
			}
		}else {
			context.getSource().sendMessage(Main.errorMessage("Can't find the command constructor!"), false);
			return 0;
		}
	}
	
	/**
	 * The type is stored first; extra values are then read from the context by name, so each type
	 * may only be passed from a branch that defines those arguments.
	 */
	public static void setType(CommandContext<CommandListenerWrapper> context, CustomArgument ca, ArgumentType type, ExecuteType executeType) throws CommandSyntaxException {
		ca.setType(type);
		
		// INTEGER_MIN reads only "min"; any earlier maximum on this argument is left untouched.
		if(type == ArgumentType.INTEGER_MIN) {
			ca.setIntegerMin(IntegerArgumentType.getInteger(context, "min"));
		}
		
		// For "integer store obj 1 10" the argument gets min 1 and max 10, stored as given.
		if(type == ArgumentType.INTEGER_MIN_MAX) {
			ca.setIntegerMin(IntegerArgumentType.getInteger(context, "min"));
			ca.setIntegerMax(IntegerArgumentType.getInteger(context, "max"));
		}
		
		if(executeType != null) {
			switch(executeType) {
				case EXECUTE_COMMAND:
					// "command" exists only under the executeCommand branches, which are the only
					// callers passing EXECUTE_COMMAND.
					ca.setExecuteCommand(StringArgumentType.getString(context, "command"));
					break;
					
				case STORE_IN_OBJECTIVE:
					// If the objective cannot be resolved, the error goes back to the sender and
					// the argument is not added.
					ca.setStoreInObjective(ArgumentScoreboardObjective.a(context, "objective"));
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * permissionRequired is stored on the constructor. The "command" argument must be present
	 * in the context.
	 */
	public static int setRunCommand(CommandContext<CommandListenerWrapper> context, boolean permissionRequired) {
		// The id is used whole here; constructor commands take no dotted path.
		CustomCommand cc = CustomCommand.getCustomCommandById(StringArgumentType.getString(context, "id"));
		
		if(cc!=null) {
			cc.setRunCommand(StringArgumentType.getString(context, "command"));
			
			// Stored on the constructor, so the flag is replaced by every call: false when the
			// boolean was omitted.
			cc.setRunCommandPermissionRequired(permissionRequired);
			
			context.getSource().sendMessage(Main.message("Execute command setted!"), false);
			
			return 1;
		}else {
			context.getSource().sendMessage(Main.errorMessage("Can't find the command constructor!"), false);
			return 0;
		}
	}
	
	/**
	 * Only the command is nulled; the permissionRequired flag keeps its value.
	 */
	public static int clearRunCommand(CommandContext<CommandListenerWrapper> context) {
		CustomCommand cc = CustomCommand.getCustomCommandById(StringArgumentType.getString(context, "id"));
		
		if(cc!=null) {
			cc.setRunCommand(null);
			
			context.getSource().sendMessage(Main.message("Execute command cleared!"), false);
			
			return 1;
		}else {
			context.getSource().sendMessage(Main.errorMessage("Can't find the command constructor!"), false);
			return 0;
		}
	}
	
	/**
	 * Dropping the entry from Main.commands frees the id for the duplicate check in "constructor
	 * add" and removes it from all suggestions; deleteFile then handles the constructor's file.
	 */
	public static int removeCommand(CommandContext<CommandListenerWrapper> context) {
		CustomCommand cc = CustomCommand.getCustomCommandById(StringArgumentType.getString(context, "id"));
		
		if(cc!=null) {
			Main.commands.remove(cc);
			cc.deleteFile();
			
			context.getSource().sendMessage(Main.message("Command constructor removed!"), false);
			
			return 1;
		}else {
			context.getSource().sendMessage(Main.errorMessage("Can't find the command constructor!"), false);
			return 0;
		}
	}
	
	/**
	 * Storing null clears the permission; reached by "modify <id> permission" with no value.
	 */
	public static int clearPermission(CommandContext<CommandListenerWrapper> context) {
		CustomCommand cc = CustomCommand.getCustomCommandById(StringArgumentType.getString(context, "id"));
		
		if(cc!=null) {
			cc.setPermission(null);
			
			context.getSource().sendMessage(Main.message("Permission cleared!"), false);
			
			return 1;
		}else {
			context.getSource().sendMessage(Main.errorMessage("Can't find the command constructor!"), false);
			return 0;
		}
	}
	
	/**
	 * The permission string is stored unchanged.
	 */
	public static int setPermission(CommandContext<CommandListenerWrapper> context) {
		CustomCommand cc = CustomCommand.getCustomCommandById(StringArgumentType.getString(context, "id"));
		
		if(cc!=null) {
			cc.setPermission(StringArgumentType.getString(context, "permission"));	
			
			context.getSource().sendMessage(Main.message("Required op level setted!"), false);
			
			return 1;
		}else {
			context.getSource().sendMessage(Main.errorMessage("Can't find the command constructor!"), false);
			return 0;
		}
	}
	
	/**
	 * Suggests every constructor id whose lowercase form starts with the lowercased "id" from the
	 * context; typing "fo" suggests both "Foo" and "food".
	 */
	private static final SuggestionProvider<CommandListenerWrapper> LIST_COMMAND_CONSTRUCTORS = (context, builder) -> {
		 for(CustomCommand cc : Main.commands) {
				try {
					if(cc.getId().toLowerCase().startsWith(StringArgumentType.getString(context, "id").toLowerCase()))
						builder.suggest(cc.getId());
				}catch (IllegalArgumentException e) {
					builder.suggest(cc.getId());
				}
			}
		 
		return builder.buildFuture();
	};
	
	/**
	 * Used by "arguments add"; each path gets a trailing dot so that after picking "cmd.a" the
	 * user can type a child name straight after "cmd.a.".
	 */
	private static final SuggestionProvider<CommandListenerWrapper> LIST_COMMAND_CONSTRUCTORS_WITH_ARGS = (context, builder) -> {
		for(CustomCommand cc : Main.commands) {
			for(String s : cc.getPaths(true)) {
				try {
					if(s.toLowerCase().startsWith(StringArgumentType.getString(context, "id").toLowerCase()))
						builder.suggest(s+".");
				}catch (IllegalArgumentException e) {
					// Same fallback as above: without a readable "id" every path is offered.
					builder.suggest(s+".");
				}
			}
		}
		 
		return builder.buildFuture();
	};
	
	/**
	 * Used by "arguments modify" and "arguments remove", which need a path ending at an existing
	 * argument, so paths come from getPaths(false) and carry no trailing dot.
	 */
	private static final SuggestionProvider<CommandListenerWrapper> LIST_COMMAND_CONSTRUCTORS_WITH_ARGS_NO_DOTS = (context, builder) -> {
		for(CustomCommand cc : Main.commands) {
			for(String s : cc.getPaths(false)) {
				try {
					if(s.toLowerCase().startsWith(StringArgumentType.getString(context, "id").toLowerCase()))
						builder.suggest(s);
				}catch (IllegalArgumentException e) {
					builder.suggest(s);
				}
			}
		}
		 
		return builder.buildFuture();
	};
}
