/*
 * ResponseParser.parseString throws this for the reply "E:FileAccessException" and keeps that
 * whole reply as its message.
 */
package com.lannotix.wificam.api.exception;

/**
 * Thrown when the native layer answers with the error "FileAccessException".
 */
public class FileAccessException extends Exception {
    public FileAccessException(String message) {
        super(message);
    }
}
