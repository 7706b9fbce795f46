/*
 * ResponseParser.parseString throws this for "E:FileOperationException", with the whole reply as
 * its message.
 */
package com.lannotix.wificam.api.exception;

/**
 * Thrown when the native layer answers with the error "FileOperationException".
 */
public class FileOperationException extends Exception {
    public FileOperationException(String message) {
        super(message);
    }
}
