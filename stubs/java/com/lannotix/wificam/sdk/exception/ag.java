// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): exception ag.
package com.lannotix.wificam.sdk.exception;

public class ag extends Exception {
    public ag() {
    }

    public ag(String message) {
        super(message);
    }
}
