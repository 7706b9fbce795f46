/*
 * Mutable holder for a preview video format. VideoFormatParser fills in codec, width and height.
 * The two csd blocks are set separately from byte buffers and are copied on the way in, but the
 * getters return the stored arrays themselves.
 */
package com.lannotix.wificam.api.type;

import java.util.Arrays;

/**
 * Video format of the preview stream: codec (41 H264, 134 MJPG), frame size, and the two
 * codec-specific-data blocks (csd-0 / csd-1 of an H264 decoder).
 */
public class VideoFormat {
    private int codec;
    private int width;
    private int height;
    /**
     * Both blocks stay null until setCsdA or setCsdB runs. VideoFormatParser.parse never sets
     * them, so callers must allow for null.
     */
    private byte[] csdA;
    private byte[] csdB;

    public void setCodec(int codec) {
        this.codec = codec;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Keeps the first len bytes of buffer. */
    public void setCsdA(byte[] buffer, int len) {
        // Arrays.copyOf pads with zero bytes when len exceeds buffer.length and throws
        // NegativeArraySizeException when len is negative.
        this.csdA = Arrays.copyOf(buffer, len);
    }

    /** Keeps the first len bytes of buffer. */
    public void setCsdB(byte[] buffer, int len) {
        this.csdB = Arrays.copyOf(buffer, len);
    }

    public int getCodec() {
        return codec;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public byte[] getCsdA() {
        return csdA;
    }

    public byte[] getCsdB() {
        return csdB;
    }
}
