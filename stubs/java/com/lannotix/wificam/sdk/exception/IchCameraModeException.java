// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): the camera is not in the mode the call needs.
package com.lannotix.wificam.sdk.exception;

public class IchCameraModeException extends Exception {
    public IchCameraModeException() {
    }

    public IchCameraModeException(String message) {
        super(message);
    }
}
