// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): no stream or playback is running.
package com.lannotix.wificam.sdk.exception;

public class IchStreamNotRunningException extends Exception {
    public IchStreamNotRunningException() {
    }

    public IchStreamNotRunningException(String message) {
        super(message);
    }
}
