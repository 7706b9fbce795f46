package com.xf.sqy.app.camera.sdk;

import com.lannotix.wificam.sdk.f;

/**
 * Holds the one stream session the previews read frames from.
 */
public class CameraSessionManager {
    private static final f session = new f();

    public static f getSession() {
        return session;
    }
}
