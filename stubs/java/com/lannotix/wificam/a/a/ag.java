// Stands in for the camera's SDK (com.lannotix.wificam.a.*): exception ag.
package com.lannotix.wificam.a.a;

public class ag extends Exception {
    public ag() {
    }

    public ag(String message) {
        super(message);
    }
}
