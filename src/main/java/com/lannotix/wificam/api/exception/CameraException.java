/*
 * Thrown by ResponseParser.parseString for "E:CameraException"; its message keeps the "E:" prefix.
 */
package com.lannotix.wificam.api.exception;

/**
 * Thrown when the native layer answers with the error "CameraException".
 */
public class CameraException extends Exception {
    public CameraException(String message) {
        super(message);
    }
}
