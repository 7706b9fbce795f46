/*
 * Eager singleton whose static isConnected also connects on demand, to whatever address GlobalApp
 * holds at call time.
 */
package com.xf.sqy.app.camera.control;

import com.lannotix.wificam.sdk.Camera;
import com.lannotix.wificam.sdk.exception.j;
import com.xf.sqy.app.common.GlobalApp;

/**
 * The session with the camera at GlobalApp's address.
 */
public class CameraSession {
    private static final CameraSession instance = new CameraSession();

    private CameraSession() {
    }

    public static CameraSession getInstance() {
        return instance;
    }

    /** Opens the session to GlobalApp's address when none is open; true when one is open. */
    public static boolean isConnected() {
        Camera camera = Camera.get();
        // connect runs only when isConnected is false, so an open session is reused.
        return camera.isConnected() || camera.connect(GlobalApp.getInstance().getIpAddress());
    }

    /**
     * j propagates to the caller; CameraInfoProvider catches it and shows an empty firmware text.
     */
    public String getFirmwareVersion() throws j {
        return Camera.get().getFirmwareVersion();
    }
}
