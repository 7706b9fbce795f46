/*
 * Registers one SDK listener per camera event id and relays each event to a handler as a message,
 * with what taken from messageFor and the event value as arg1. The listeners are kept by event id
 * so that unregisterEvent can hand the camera the same instance it was given.
 */
package com.xf.sqy.app.camera;

import android.os.Handler;
import android.util.SparseArray;

import com.lannotix.wificam.sdk.Camera;
import com.lannotix.wificam.sdk.CameraEventListener;
import com.lannotix.wificam.sdk.type.CameraEvent;

/**
 * Turns camera events into messages on a handler: battery 17 -> 4101, SD full 36 -> 4102, video off
 * 34 -> 4103, capture done 33 -> 4104, file added 35 -> 4105, video on 1 -> 4112, connection lost
 * 74 -> 4113. The event value goes out as arg1.
 */
public class CameraEventSubscriber {
    private final Handler handler;
    private final SparseArray<CameraEventListener> listeners = new SparseArray<CameraEventListener>();

    public CameraEventSubscriber(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns -1 for any event id outside the seven mapped ones, and registerEvent takes -1 as
     * unsupported.
     */
    static int messageFor(int eventId) {
        switch (eventId) {
            case Camera.EVENT_BATTERY:
                return 4101;
            case Camera.EVENT_SD_FULL:
                return 4102;
            case Camera.EVENT_VIDEO_OFF:
                return 4103;
            case Camera.EVENT_CAPTURE_DONE:
                return 4104;
            case Camera.EVENT_FILE_ADDED:
                return 4105;
            case Camera.EVENT_VIDEO_ON:
                return 4112;
            case Camera.EVENT_CONNECTION_LOST:
                return 4113;
            default:
                return -1;
        }
    }

    public boolean registerEvent(int eventId) {
        final int what = messageFor(eventId);
        // Refuses unmapped ids and a second registration of the same id, so each id has at most
        // one listener.
        if (what < 0 || listeners.get(eventId) != null) {
            return false;
        }
        CameraEventListener listener = new CameraEventListener() {
            @Override
            public void onEvent(CameraEvent event) {
                // arg2 is always 0. The message is handled on the handler's own thread, whatever
                // thread the camera calls from.
                handler.obtainMessage(what, event.getValue(), 0).sendToTarget();
            }
        };
        listeners.put(eventId, listener);
        Camera.get().addListener(eventId, listener);
        return true;
    }

    public boolean unregisterEvent(int eventId) {
        CameraEventListener listener = listeners.get(eventId);
        if (listener == null) {
            return false;
        }
        // The entry leaves the map even when the camera's removal reports false, so a later
        // registerEvent for this id is accepted.
        listeners.remove(eventId);
        return Camera.get().removeListener(eventId, listener);
    }
}
