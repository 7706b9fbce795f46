// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): an invalid argument (no frame or no buffer).
package com.lannotix.wificam.sdk.exception;

public class IchInvalidArgumentException extends Exception {
    public IchInvalidArgumentException() {
    }

    public IchInvalidArgumentException(String message) {
        super(message);
    }
}
