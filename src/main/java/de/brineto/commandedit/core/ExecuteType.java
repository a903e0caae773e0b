/*
 * Names three kinds of execute action, with no fields or behavior.
 */
package de.brineto.commandedit.core;

public enum ExecuteType {
	EXECUTE_FUNCTION, EXECUTE_COMMAND, STORE_IN_OBJECTIVE;
}
