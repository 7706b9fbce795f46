// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): the connection to the camera failed.
package com.lannotix.wificam.sdk.exception;

public class IchSocketException extends Exception {
    public IchSocketException() {
    }

    public IchSocketException(String message) {
        super(message);
    }
}
