// Stand-in for Brigadier's CommandSyntaxException, written for this plug-in from its calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(String message) {
        super(message);
    }
}
