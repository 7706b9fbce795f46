// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): exception h.
package com.lannotix.wificam.sdk.exception;

public class h extends Exception {
    public h() {
    }

    public h(String message) {
        super(message);
    }
}
