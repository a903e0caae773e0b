/*
 * Node kinds for custom command arguments: literals, entity selectors and integers.
 */
package de.brineto.commandedit.core;

public enum ArgumentType {

    LITERAL, //0
    SELECTOR_PLAYER,//1
    SELECTOR_ENTITIES,//2
    SELECTOR_ENTITY,//3
    INTEGER, //4
    INTEGER_MIN, //5
    INTEGER_MIN_MAX//6

    ;

}
