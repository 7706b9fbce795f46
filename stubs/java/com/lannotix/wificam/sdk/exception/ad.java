// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): exception ad.
package com.lannotix.wificam.sdk.exception;

public class ad extends Exception {
    public ad() {
    }

    public ad(String message) {
        super(message);
    }
}
