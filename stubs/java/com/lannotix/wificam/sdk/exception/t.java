// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): exception t (playback stream exception (retry this pass)).
package com.lannotix.wificam.sdk.exception;

public class t extends Exception {
    public t() {
    }

    public t(String message) {
        super(message);
    }
}
