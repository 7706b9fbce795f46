// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): exception b.
package com.lannotix.wificam.sdk.exception;

public class b extends Exception {
    public b() {
    }

    public b(String message) {
        super(message);
    }
}
