/*
 * ResponseParser.parseString throws this for "E:BufferException"; the message is the full reply,
 * prefix included.
 */
package com.lannotix.wificam.api.exception;

/**
 * Thrown when the native layer answers with the error "BufferException".
 */
public class BufferException extends Exception {
    public BufferException(String message) {
        super(message);
    }
}
