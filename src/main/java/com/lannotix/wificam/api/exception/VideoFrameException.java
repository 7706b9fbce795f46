/*
 * ResponseParser.parseString throws this for "E:VideoFrameException", with the whole reply as its
 * message.
 */
package com.lannotix.wificam.api.exception;

/**
 * Thrown when the native layer answers with the error "VideoFrameException".
 */
public class VideoFrameException extends Exception {
    public VideoFrameException(String message) {
        super(message);
    }
}
