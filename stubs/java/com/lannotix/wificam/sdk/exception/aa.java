// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): exception aa.
package com.lannotix.wificam.sdk.exception;

public class aa extends Exception {
    public aa() {
    }

    public aa(String message) {
        super(message);
    }
}
