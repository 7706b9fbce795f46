/*
 * Checked exception that ResponseParser.parseString throws for the reply "E:AudioFrameException",
 * with that whole reply as its message.
 */
package com.lannotix.wificam.api.exception;

/**
 * Thrown when the native layer answers with the error "AudioFrameException".
 */
public class AudioFrameException extends Exception {
    public AudioFrameException(String message) {
        super(message);
    }
}
