// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): the payload of an event sent to a CameraEventListener.
package com.lannotix.wificam.sdk.type;

public class CameraEvent {
    private final int id;
    private final int value;
    private final double fraction;

    public CameraEvent(int id, int value, double fraction) {
        this.id = id;
        this.value = value;
        this.fraction = fraction;
    }

    /** Event id. */
    public int getEventId() {
        return id;
    }

    /** Event value (e.g. zoom ratio in tenths, battery level, playback position in seconds). */
    public int getValue() {
        return value;
    }

    /** Event fraction 0..1 (e.g. playback progress). */
    public double getFraction() {
        return fraction;
    }
}
