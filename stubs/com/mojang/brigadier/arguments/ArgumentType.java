// Stand-in for Brigadier's ArgumentType, written for this plug-in from its calls: it parses one
// word of a line (a quoted phrase is one word, quotes included).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {

    T parse(String word) throws CommandSyntaxException;
}
