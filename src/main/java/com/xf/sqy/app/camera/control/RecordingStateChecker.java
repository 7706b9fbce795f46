/*
 * Asks the camera on each call whether ordinary or timelapse recording is running; no state is
 * kept here.
 */
package com.xf.sqy.app.camera.control;

import com.lannotix.wificam.sdk.Camera;

/**
 * What the camera is doing right now.
 */
public class RecordingStateChecker {
    public boolean isVideoRecording() {
        return Camera.get().isRecording();
    }

    public boolean isTimelapseRecording() {
        return Camera.get().isTimelapseOn();
    }
}
