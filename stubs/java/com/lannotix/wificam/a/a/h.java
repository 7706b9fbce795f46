// Stands in for the camera's SDK (com.lannotix.wificam.a.*): exception h.
package com.lannotix.wificam.a.a;

public class h extends Exception {
    public h() {
    }

    public h(String message) {
        super(message);
    }
}
