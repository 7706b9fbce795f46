// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): the video stream has ended.
package com.lannotix.wificam.sdk.exception;

public class IchVideoStreamClosedException extends Exception {
    public IchVideoStreamClosedException() {
    }

    public IchVideoStreamClosedException(String message) {
        super(message);
    }
}
