// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): exception a_2.
package com.lannotix.wificam.sdk.exception;

public class a_2 extends Exception {
    public a_2() {
    }

    public a_2(String message) {
        super(message);
    }
}
