// Stands in for the camera's SDK (com.lannotix.wificam.a.*): exception ad.
package com.lannotix.wificam.a.a;

public class ad extends Exception {
    public ad() {
    }

    public ad(String message) {
        super(message);
    }
}
