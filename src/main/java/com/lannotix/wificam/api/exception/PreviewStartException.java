/*
 * ResponseParser.parseString throws this for "E:PreviewStartException" and keeps the whole reply
 * as its message.
 */
package com.lannotix.wificam.api.exception;

/**
 * Thrown when the native layer answers with the error "PreviewStartException".
 */
public class PreviewStartException extends Exception {
    public PreviewStartException(String message) {
        super(message);
    }
}
