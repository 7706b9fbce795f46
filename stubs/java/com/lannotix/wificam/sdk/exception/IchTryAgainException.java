// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): no frame is ready yet; try again.
package com.lannotix.wificam.sdk.exception;

public class IchTryAgainException extends Exception {
    public IchTryAgainException() {
    }

    public IchTryAgainException(String message) {
        super(message);
    }
}
