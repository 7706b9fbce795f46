// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*): streaming one camera video to the phone
// (start, pause, resume, stop) and reading its frames: 640x480 RGBA video every ~33 ms and 16-bit stereo
// PCM audio. Position and end are sent as events to listeners registered on the Camera.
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
import com.lannotix.wificam.sdk.exception.t;
import com.lannotix.wificam.sdk.type.CameraFile;
import com.lannotix.wificam.sdk.type.FileType;

public class Playback {
    public static final int WIDTH = 640;
    public static final int HEIGHT = 480;

    private CameraFile file;
    private int totalFrames;
    private int videoFrame;
    private int audioFrame;
    private boolean paused;
    private long nextVideo;
    private long nextAudio;

    /** Starts streaming a video file from its beginning. */
    public synchronized boolean startPlayback(CameraFile video) {
        Camera camera = Camera.get();
        if (!camera.isConnected() || video == null || video.getType() != FileType.ICH_TYPE_VIDEO || camera.find(video) == null) {
            return false;
        }
        file = video;
        totalFrames = (int) Math.max(1, video.getSize() / Camera.VIDEO_RATE) * 30;
        videoFrame = 0;
        audioFrame = 0;
        paused = false;
        Camera.get().send(Camera.EVENT_PLAYBACK_STATE, 1, 0);
        return true;
    }

    public synchronized boolean pausePlayback() {
        if (file == null || paused) {
            return false;
        }
        paused = true;
        Camera.get().send(Camera.EVENT_PLAYBACK_STATE, 2, 0);
        return true;
    }

    public synchronized boolean resumePlayback() {
        if (file == null || !paused) {
            return false;
        }
        paused = false;
        Camera.get().send(Camera.EVENT_PLAYBACK_STATE, 1, 0);
        return true;
    }

    public synchronized boolean stopPlayback() {
        boolean was = file != null;
        file = null;
        return was;
    }

    public synchronized boolean hasAudio() {
        return file != null;
    }

    /** Next video frame (640x480 RGBA); false while paused; IchVideoStreamClosedException at the end of the video. */
    public boolean getNextVideoFrame(com.lannotix.wificam.sdk.type.FrameBuffer frame)
            throws IchSocketException, IchCameraModeException, j, IchStreamNotRunningException,
                IchBufferTooSmallException, IchTryAgainException, IchInvalidArgumentException,
                IchVideoStreamClosedException, t {
        int number;
        synchronized (this) {
            check(frame, WIDTH * HEIGHT * 4);
            if (paused) {
                return false;
            }
            if (videoFrame >= totalFrames) {
                if (videoFrame++ == totalFrames) {
                    Camera.get().send(Camera.EVENT_PLAYBACK_END, totalFrames / 30, 1);
                }
                throw new IchVideoStreamClosedException("end of stream");
            }
            number = videoFrame++;
        }
        nextVideo = StreamSession.pace(nextVideo, StreamSession.VIDEO_PERIOD_MS);
        StreamSession.paint(frame.getBuffer(), WIDTH, HEIGHT, number);
        frame.setFrameInfo(WIDTH * HEIGHT * 4, number / 30.0);
        if (number % 30 == 0) {
            Camera.get().send(Camera.EVENT_PLAYBACK_POSITION, number / 30, number / (double) totalFrames);
        }
        return true;
    }

    /**
     * Next audio frame (silence); false while paused; IchAudioStreamClosedException, after a frame's time, once the
     * video has ended.
     */
    public boolean getNextAudioFrame(com.lannotix.wificam.sdk.type.FrameBuffer frame)
            throws IchSocketException, IchCameraModeException, j, IchStreamNotRunningException,
                IchBufferTooSmallException, IchTryAgainException, IchInvalidArgumentException,
                IchAudioStreamClosedException, t {
        int number = -1;
        synchronized (this) {
            check(frame, StreamSession.AUDIO_BYTES);
            if (paused) {
                return false;
            }
            if (audioFrame * (double) StreamSession.AUDIO_BYTES / (StreamSession.AUDIO_RATE * 4) < totalFrames / 30.0) {
                number = audioFrame++;
            }
        }
        nextAudio = StreamSession.pace(nextAudio, StreamSession.AUDIO_BYTES * 1000L / (StreamSession.AUDIO_RATE * 4));
        if (number < 0) {
            throw new IchAudioStreamClosedException("end of stream");
        }
        java.util.Arrays.fill(frame.getBuffer(), 0, StreamSession.AUDIO_BYTES, (byte) 0);
        frame.setFrameInfo(StreamSession.AUDIO_BYTES, number * (double) StreamSession.AUDIO_BYTES / (StreamSession.AUDIO_RATE * 4));
        return true;
    }

    private void check(com.lannotix.wificam.sdk.type.FrameBuffer frame, int size)
            throws j, IchStreamNotRunningException, IchInvalidArgumentException, IchBufferTooSmallException {
        if (!Camera.get().isConnected()) {
            throw new j("no session");
        }
        if (file == null) {
            throw new IchStreamNotRunningException("no playback");
        }
        if (frame == null) {
            throw new IchInvalidArgumentException("no frame");
        }
        if (frame.getBuffer() == null || frame.getBuffer().length < size) {
            frame.setBuffer(new byte[size]);
        }
    }
}
