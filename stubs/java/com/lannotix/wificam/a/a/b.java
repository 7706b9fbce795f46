// Stands in for the camera's SDK (com.lannotix.wificam.a.*): exception b.
package com.lannotix.wificam.a.a;

public class b extends Exception {
    public b() {
    }

    public b(String message) {
        super(message);
    }
}
