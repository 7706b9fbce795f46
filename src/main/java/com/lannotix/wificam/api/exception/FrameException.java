/*
 * Thrown by ResponseParser.parseString for "E:FrameException"; the message is the complete reply.
 */
package com.lannotix.wificam.api.exception;

/**
 * Thrown when the native layer answers with the error "FrameException".
 */
public class FrameException extends Exception {
    public FrameException(String message) {
        super(message);
    }
}
