/*
 * Checked exception for the reply "E:FileListException"; ResponseParser.parseString puts the whole
 * reply in the message.
 */
package com.lannotix.wificam.api.exception;

/**
 * Thrown when the native layer answers with the error "FileListException".
 */
public class FileListException extends Exception {
    public FileListException(String message) {
        super(message);
    }
}
