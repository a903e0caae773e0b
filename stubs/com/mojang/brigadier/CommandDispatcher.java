// Stand-in for Brigadier's CommandDispatcher, written for this plug-in from its calls: the builders
// form the tree, which it walks word by word to run a line or to complete its last word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {

    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(split(input), source, arguments);
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * The literals that start with the last word, and what the argument nodes' suggestion
     * providers give for it; none when the words before it lead nowhere.
     */
    public List<String> complete(String input, S source) {
        List<String> words = split(input);
        String last = words.remove(words.size() - 1);
        Map<String, Object> arguments = new HashMap<>();
        List<String> result = new ArrayList<>();
        ArgumentBuilder<S, ?> node;
        try {
            node = walk(words, source, arguments);
        } catch (CommandSyntaxException e) {
            return result;
        }
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(source)) {
                continue;
            }
            if (child instanceof LiteralArgumentBuilder) {
                if (child.getName().startsWith(last)) {
                    result.add(child.getName());
                }
                continue;
            }
            RequiredArgumentBuilder<S, ?> argument = (RequiredArgumentBuilder<S, ?>) child;
            if (argument.getSuggestionsProvider() != null) {
                Map<String, Object> typed = new HashMap<>(arguments);
                try {
                    if (!last.isEmpty()) {
                        typed.put(argument.getName(), argument.getType().parse(last));
                    }
                } catch (CommandSyntaxException e) {
                    // the provider gets the arguments before this one alone
                }
                result.addAll(argument.getSuggestionsProvider()
                        .getSuggestions(new CommandContext<>(source, typed), new SuggestionsBuilder(last)).join().getList());
            }
        }
        return result;
    }

    private ArgumentBuilder<S, ?> walk(List<String> words, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (String word : words) {
            node = child(node, word, source, arguments);
        }
        return node;
    }

    /**
     * A literal named by the word wins; else the first argument node that parses it. A node
     * whose requirement fails for the source is not there for it.
     */
    private ArgumentBuilder<S, ?> child(ArgumentBuilder<S, ?> node, String word, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        CommandSyntaxException failure = new CommandSyntaxException("Unknown or incorrect argument: " + word);
        RequiredArgumentBuilder<S, ?> found = null;
        Object value = null;
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(source)) {
                continue;
            }
            if (child instanceof LiteralArgumentBuilder) {
                if (child.getName().equals(word)) {
                    return child;
                }
            } else if (found == null) {
                try {
                    value = ((RequiredArgumentBuilder<S, ?>) child).getType().parse(word);
                    found = (RequiredArgumentBuilder<S, ?>) child;
                } catch (CommandSyntaxException e) {
                    failure = e;
                }
            }
        }
        if (found == null) {
            throw failure;
        }
        arguments.put(found.getName(), value);
        return found;
    }

    /**
     * Splits on spaces outside double quotes; a quoted phrase stays one word, quotes included.
     */
    private static List<String> split(String input) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        boolean quoted = false;
        for (char c : input.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
            }
            if (c == ' ' && !quoted) {
                words.add(word.toString());
                word.setLength(0);
            } else {
                word.append(c);
            }
        }
        words.add(word.toString());
        return words;
    }
}
