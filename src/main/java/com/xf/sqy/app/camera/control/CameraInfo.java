/*
 * Reads the product name from the Camera singleton on each call; nothing is cached here.
 */
package com.xf.sqy.app.camera.control;

import com.lannotix.wificam.sdk.Camera;

/**
 * Identity of the connected camera.
 */
public class CameraInfo {
    /** The camera's product name, or null without a session. */
    public String getProductName() {
        return Camera.get().getProductName();
    }
}
