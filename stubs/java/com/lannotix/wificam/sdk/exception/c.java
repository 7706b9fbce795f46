// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): exception c.
package com.lannotix.wificam.sdk.exception;

public class c extends Exception {
    public c() {
    }

    public c(String message) {
        super(message);
    }
}
