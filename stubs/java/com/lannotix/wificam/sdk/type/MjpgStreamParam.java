// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): MJPG stream parameters.
package com.lannotix.wificam.sdk.type;

public class MjpgStreamParam {
    private final int width;
    private final int height;
    private final int bitrate;

    public MjpgStreamParam() {
        this(640, 360, 4000000);
    }

    public MjpgStreamParam(int width, int height, int bitrate) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitrate() {
        return bitrate;
    }

    @Override
    public String toString() {
        return "MJPG?W=" + width + "&H=" + height + "&BR=" + bitrate;
    }
}
