/*
 * Controls the live stream through the Camera singleton. The start calls replace any running
 * stream with one of the given codec and size, and prepare restarts the last one if it has
 * stopped. The width, height and codec getters read the camera, not this object.
 */
package com.xf.sqy.app.camera.control;

import com.lannotix.wificam.sdk.Camera;
import com.lannotix.wificam.sdk.type.H264StreamParam;
import com.lannotix.wificam.sdk.type.MjpgStreamParam;
import com.lannotix.wificam.sdk.type.PreviewMode;

/**
 * Starts and stops the camera's live stream in a preview mode. The stream is the camera's, so every
 * instance sees the one started last.
 */
public class CameraModeController {
    /**
     * Codec values passed to startStream and returned by getCodec.
     */
    public static final int CODEC_MJPG = 134;
    public static final int CODEC_H264 = 41;

    /** Starts an MJPG stream; a running stream is stopped first. */
    public boolean startMediaStream(MjpgStreamParam param, PreviewMode mode) {
        // Stopping first lets a new codec or size take effect; the result of the stop is ignored.
        Camera.get().stopStream();
        return Camera.get().startStream(CODEC_MJPG, param.getWidth(), param.getHeight(), mode);
    }

    /** Starts an H264 stream; a running stream is stopped first. */
    public boolean startMediaStream(H264StreamParam param, PreviewMode mode) {
        Camera.get().stopStream();
        return Camera.get().startStream(CODEC_H264, param.getWidth(), param.getHeight(), mode);
    }

    public boolean stopMediaStream() {
        return Camera.get().stopStream();
    }

    /** Codec of the stream started last: 134 MJPG or 41 H264. */
    public int getCodec() {
        return Camera.get().getStreamCodec();
    }

    public int getPreviewWidth() {
        return Camera.get().getStreamWidth();
    }

    public int getPreviewHeight() {
        return Camera.get().getStreamHeight();
    }

    /** Makes sure the stream the preview reads is running, in the mode the camera is in. */
    public boolean prepare() {
        Camera camera = Camera.get();
        // When the camera is already streaming, this returns true and changes nothing. Otherwise
        // it reuses the last codec and size, with still preview only when the camera mode is
        // MODE_STILL and video preview for any other mode.
        return camera.isStreaming() || camera.startStream(camera.getStreamCodec(), camera.getStreamWidth(),
                camera.getStreamHeight(), camera.getValue(Camera.PROP_CAMERA_MODE) == Camera.MODE_STILL
                        ? PreviewMode.ICH_STILL_PREVIEW_MODE : PreviewMode.ICH_VIDEO_PREVIEW_MODE);
    }
}
