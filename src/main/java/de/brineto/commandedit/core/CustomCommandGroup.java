/*
 * Marker type with no members, implemented by CustomCommand.
 */
package de.brineto.commandedit.core;

public interface CustomCommandGroup {

}
