/*
 * Checked exception that ResponseParser.parseString throws for "E:PreviewException", with that
 * reply as its message.
 */
package com.lannotix.wificam.api.exception;

/**
 * Thrown when the native layer answers with the error "PreviewException".
 */
public class PreviewException extends Exception {
    public PreviewException(String message) {
        super(message);
    }
}
