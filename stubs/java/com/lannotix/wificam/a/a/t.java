// Stands in for the camera's SDK (com.lannotix.wificam.a.*): exception t (playback stream exception (retry this pass)).
package com.lannotix.wificam.a.a;

public class t extends Exception {
    public t() {
    }

    public t(String message) {
        super(message);
    }
}
