// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): a frame buffer (video RGBA, JPEG image or audio PCM) with its valid size and time.
package com.lannotix.wificam.sdk.type;

public class FrameBuffer {
    private byte[] data;
    private int size;
    private double time;

    public FrameBuffer() {
    }

    public FrameBuffer(int capacity) {
        this.data = new byte[capacity];
    }

    public void setBuffer(byte[] buffer) {
        this.data = buffer;
    }

    public byte[] getBuffer() {
        return data;
    }

    /** Valid bytes in the buffer. */
    public int getFrameSize() {
        return size;
    }

    /** Presentation time in seconds. */
    public double getPresentationTime() {
        return time;
    }

    /** Sets the valid size and the presentation time (filled by the camera). */
    public void setFrameInfo(int size, double time) {
        this.size = size;
        this.time = time;
    }
}
