// Stands in for the camera's SDK (com.lannotix.wificam.a.*): exception y (IchSocketException).
package com.lannotix.wificam.a.a;

public class y extends Exception {
    public y() {
    }

    public y(String message) {
        super(message);
    }
}
