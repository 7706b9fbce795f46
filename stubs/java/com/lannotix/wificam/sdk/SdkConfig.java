// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): static configuration.
package com.lannotix.wificam.sdk;

public class SdkConfig {
    private static boolean initialised;
    private static int timeout = 200;

    /** Initialises the SDK. */
    public static boolean init() {
        initialised = true;
        return initialised;
    }

    /** Sets the connection timeout. */
    public static boolean setConnectTimeout(int connectTimeout) {
        timeout = connectTimeout;
        return true;
    }
}
