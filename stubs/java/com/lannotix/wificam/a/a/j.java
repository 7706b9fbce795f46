// Stands in for the camera's SDK (com.lannotix.wificam.a.*): exception j.
package com.lannotix.wificam.a.a;

public class j extends Exception {
    public j() {
    }

    public j(String message) {
        super(message);
    }
}
