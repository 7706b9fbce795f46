// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): exception j.
package com.lannotix.wificam.sdk.exception;

public class j extends Exception {
    public j() {
    }

    public j(String message) {
        super(message);
    }
}
