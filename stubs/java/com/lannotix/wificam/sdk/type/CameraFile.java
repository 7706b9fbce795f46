// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): information on one file on the camera.
package com.lannotix.wificam.sdk.type;

public class CameraFile {
    private final int handle;
    private final String name;
    private final String date;
    private final FileType type;
    private final long size;
    private final int frameRate;
    private final int width;
    private final int height;

    public CameraFile(int handle, String name, String date, FileType type, long size, int frameRate, int width, int height) {
        this.handle = handle;
        this.name = name;
        this.date = date;
        this.type = type;
        this.size = size;
        this.frameRate = frameRate;
        this.width = width;
        this.height = height;
    }

    /** File handle. */
    public int getHandle() {
        return handle;
    }

    /** File name. */
    public String getName() {
        return name;
    }

    /** Date, "yyyyMMddTHHmmss". */
    public String getDate() {
        return date;
    }

    public FileType getType() {
        return type;
    }

    /** Size in bytes. */
    public long getSize() {
        return size;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
