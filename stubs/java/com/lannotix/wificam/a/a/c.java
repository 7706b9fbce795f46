// Stands in for the camera's SDK (com.lannotix.wificam.a.*): exception c.
package com.lannotix.wificam.a.a;

public class c extends Exception {
    public c() {
    }

    public c(String message) {
        super(message);
    }
}
