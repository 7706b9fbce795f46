// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): exception y.
package com.lannotix.wificam.sdk.exception;

public class y extends Exception {
    public y() {
    }

    public y(String message) {
        super(message);
    }
}
