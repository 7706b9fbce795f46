/*
 * Checked exception for the reply "E:SessionException"; ResponseParser.parseString passes the full
 * reply as the message.
 */
package com.lannotix.wificam.api.exception;

/**
 * Thrown when the native layer answers with the error "SessionException".
 */
public class SessionException extends Exception {
    public SessionException(String message) {
        super(message);
    }
}
