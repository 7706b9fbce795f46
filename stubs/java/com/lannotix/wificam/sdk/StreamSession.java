// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): the live-stream session. Frames come from
// the in-memory camera's running stream, one every ~33 ms; no network connection is opened.
package com.lannotix.wificam.sdk;

import com.lannotix.wificam.sdk.exception.IchAudioStreamClosedException;
import com.lannotix.wificam.sdk.exception.IchBufferTooSmallException;
import com.lannotix.wificam.sdk.exception.IchCameraModeException;
import com.lannotix.wificam.sdk.exception.IchInvalidArgumentException;
import com.lannotix.wificam.sdk.exception.IchSocketException;
import com.lannotix.wificam.sdk.exception.IchStreamNotRunningException;
import com.lannotix.wificam.sdk.exception.IchTryAgainException;
import com.lannotix.wificam.sdk.exception.IchVideoStreamClosedException;
import com.lannotix.wificam.sdk.exception.j;

public class StreamSession {
    static final long VIDEO_PERIOD_MS = 33;
    static final int AUDIO_BYTES = 4096;
    static final int AUDIO_RATE = 44100;

    private long nextVideo;
    private long nextAudio;
    private int frameCount;
    private int audioCount;

    /** Next video frame as RGBA (width x height x 4 bytes of the running stream); false when none is ready. */
    public boolean getNextVideoFrame(com.lannotix.wificam.sdk.type.FrameBuffer frame)
            throws IchSocketException, IchBufferTooSmallException, IchCameraModeException, j, IchTryAgainException,
                IchStreamNotRunningException, IchInvalidArgumentException, IchVideoStreamClosedException {
        Camera camera = Camera.get();
        if (!camera.isConnected()) {
            throw new j("no session");
        }
        if (!camera.isStreaming()) {
            throw new IchStreamNotRunningException("stream not running");
        }
        if (frame == null || frame.getBuffer() == null) {
            throw new IchInvalidArgumentException("no buffer");
        }
        int width = camera.getStreamWidth();
        int height = camera.getStreamHeight();
        if (frame.getBuffer().length < width * height * 4) {
            throw new IchBufferTooSmallException("buffer too small");
        }
        nextVideo = pace(nextVideo, VIDEO_PERIOD_MS);
        paint(frame.getBuffer(), width, height, frameCount);
        frame.setFrameInfo(width * height * 4, frameCount * VIDEO_PERIOD_MS / 1000.0);
        frameCount++;
        return true;
    }

    /** Next audio frame: 16-bit stereo PCM silence at 44.1 kHz. */
    public boolean getNextAudioFrame(com.lannotix.wificam.sdk.type.FrameBuffer frame)
            throws IchSocketException, IchBufferTooSmallException, IchCameraModeException, j, IchTryAgainException,
                IchStreamNotRunningException, IchInvalidArgumentException, IchAudioStreamClosedException {
        Camera camera = Camera.get();
        if (!camera.isConnected()) {
            throw new j("no session");
        }
        if (!camera.isStreaming()) {
            throw new IchStreamNotRunningException("stream not running");
        }
        if (frame == null || frame.getBuffer() == null) {
            throw new IchInvalidArgumentException("no buffer");
        }
        if (frame.getBuffer().length < AUDIO_BYTES) {
            throw new IchBufferTooSmallException("buffer too small");
        }
        nextAudio = pace(nextAudio, AUDIO_BYTES * 1000L / (AUDIO_RATE * 4));
        java.util.Arrays.fill(frame.getBuffer(), 0, AUDIO_BYTES, (byte) 0);
        frame.setFrameInfo(AUDIO_BYTES, audioCount * (double) AUDIO_BYTES / (AUDIO_RATE * 4));
        audioCount++;
        return true;
    }

    /** Audio format of the stream. */
    public com.lannotix.wificam.sdk.type.StreamAudioFormat getAudioFormat() {
        return new com.lannotix.wificam.sdk.type.StreamAudioFormat(AUDIO_RATE, 16, 2);
    }

    /** Waits until the due time and returns the next one. */
    static long pace(long due, long periodMs) {
        long now = System.currentTimeMillis();
        if (due > now) {
            try {
                Thread.sleep(due - now);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
            return due + periodMs;
        }
        return now + periodMs;
    }

    /** A test picture: grey background with a bright bar that moves one step per frame. */
    static void paint(byte[] rgba, int width, int height, int frameNumber) {
        int bar = (frameNumber * 8) % width;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = (y * width + x) * 4;
                boolean lit = x >= bar && x < bar + 16;
                rgba[i] = (byte) (lit ? 255 : 64);
                rgba[i + 1] = (byte) (lit ? 200 : 96 + 96 * y / height);
                rgba[i + 2] = (byte) (lit ? 0 : 128);
                rgba[i + 3] = (byte) 255;
            }
        }
    }
}
