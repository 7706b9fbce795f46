// Stands in for the camera's SDK (com.lannotix.wificam.a.*): exception aa.
package com.lannotix.wificam.a.a;

public class aa extends Exception {
    public aa() {
    }

    public aa(String message) {
        super(message);
    }
}
