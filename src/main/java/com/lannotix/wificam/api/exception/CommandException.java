/*
 * Checked exception that ResponseParser.parseString raises for "E:CommandException", with the full
 * reply as its message.
 */
package com.lannotix.wificam.api.exception;

/**
 * Thrown when the native layer answers with the error "CommandException".
 */
public class CommandException extends Exception {
    public CommandException(String message) {
        super(message);
    }
}
