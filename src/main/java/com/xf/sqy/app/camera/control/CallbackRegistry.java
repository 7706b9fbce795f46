/*
 * Thin pass-throughs to the Camera singleton; each result is the camera's own, and no state is
 * kept here.
 */
package com.xf.sqy.app.camera.control;

import com.lannotix.wificam.sdk.Camera;
import com.lannotix.wificam.sdk.CameraEventListener;

/**
 * Camera actions that the camera answers with events: listeners by event id, recording, formatting.
 */
public class CallbackRegistry {
    public void addListener(int eventId, CameraEventListener listener) {
        Camera.get().addListener(eventId, listener);
    }

    public boolean removeListener(int eventId, CameraEventListener listener) {
        return Camera.get().removeListener(eventId, listener);
    }

    public boolean startRecording() {
        // The false flag selects ordinary recording; startTimelapseRecording passes true to the
        // same call.
        return Camera.get().startRecording(false);
    }

    public boolean stopRecording() {
        return Camera.get().stopRecording();
    }

    public boolean startTimelapseRecording() {
        return Camera.get().startRecording(true);
    }

    public boolean stopTimelapseRecording() {
        // A timelapse started with startRecording(true) is stopped here, not by stopRecording.
        return Camera.get().stopTimelapse();
    }

    /** Puts every camera setting back to its default (the settings panel's reset). */
    public void resetSettings() {
        // Returns nothing, so the caller cannot tell whether the reset took effect.
        Camera.get().resetSettings();
    }

    /** Formats the camera's card; true when done. */
    public boolean formatSdCard() {
        return Camera.get().format();
    }
}
