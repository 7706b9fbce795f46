/*
 * One StreamSession per process, created when the class loads and shared by every caller of
 * getSession.
 */
package com.xf.sqy.app.camera.sdk;

import com.lannotix.wificam.sdk.StreamSession;

/**
 * Holds the one stream session the previews read frames from.
 */
public class CameraSessionManager {
    private static final StreamSession session = new StreamSession();

    public static StreamSession getSession() {
        return session;
    }
}
