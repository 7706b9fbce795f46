// Stands in for the camera's SDK (com.lannotix.wificam.a.*): exception y.
package com.lannotix.wificam.a.a;

public class y extends Exception {
    public y() {
    }

    public y(String message) {
        super(message);
    }
}
