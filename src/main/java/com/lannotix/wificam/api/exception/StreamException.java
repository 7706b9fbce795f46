/*
 * Thrown by ResponseParser.parseString for "E:StreamException"; the message keeps the prefix.
 */
package com.lannotix.wificam.api.exception;

/**
 * Thrown when the native layer answers with the error "StreamException".
 */
public class StreamException extends Exception {
    public StreamException(String message) {
        super(message);
    }
}
