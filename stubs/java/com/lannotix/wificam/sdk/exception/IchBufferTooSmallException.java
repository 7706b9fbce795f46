// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): the frame buffer is too small.
package com.lannotix.wificam.sdk.exception;

public class IchBufferTooSmallException extends Exception {
    public IchBufferTooSmallException() {
    }

    public IchBufferTooSmallException(String message) {
        super(message);
    }
}
