/*
 * startPreview takes the preview size from CameraModeController and the stream session from
 * CameraSessionManager. startThreads creates and starts the decoder on videoView's surface and
 * launches both threads, and stopPreview stops them and clears the flags. surfaceDestroyed calls
 * stopPreview, so after a new surface appears the threads restart only when startPreview is called
 * again. adjustLayout sizes the view and sets decoderReady, which stopPreview clears.
 */
package com.xf.sqy.app.ExtendComponent;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.xf.sqy.app.camera.control.CameraModeController;
import com.xf.sqy.app.camera.sdk.CameraSessionManager;
import com.xf.sqy.app.common.AppLogger;
import com.xf.sqy.app.common.RectUtils;

import java.io.IOException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The H264 counterpart of PreviewMjpg: the camera's video frames go through a MediaCodec decoder
 * that renders into videoView (H264FeedThread), its audio frames to an AudioTrack (AudioThread).
 * As with PreviewMjpg, the threads start once startPreview has run and the surface exists,
 * whichever happens second. The feed thread releases the decoder itself, so each start makes a new
 * one.
 */
public class PreviewH264 extends RelativeLayout implements SurfaceHolder.Callback {
    CameraModeController myCameraMode = new CameraModeController();
    SurfaceView videoView;
    Handler handler;
    MediaCodec decoder;
    /**
     * startPreview points all three session fields at the same session.
     */
    com.lannotix.wificam.sdk.StreamSession cameraPreview;
    com.lannotix.wificam.sdk.StreamSession audioSource;
    com.lannotix.wificam.sdk.StreamSession frameSource;
    AudioTrack audioTrack;
    /**
     * Concurrent queue, emptied each time the threads start.
     */
    Queue<com.lannotix.wificam.sdk.type.FrameBuffer> frameQueue = new ConcurrentLinkedQueue<com.lannotix.wificam.sdk.type.FrameBuffer>();
    boolean firstFrameShown;
    boolean decoderReady;
    boolean layoutAdjusted;
    boolean playing;
    int frameBufferSize;
    int surfaceWidth;
    int dequeueTimeoutUs = 10000;
    int videoWidth;
    int videoHeight;
    /**
     * Set only by the surface callbacks. startPreview checks it to decide whether the threads can
     * start yet.
     */
    private boolean hasSurface = false;
    /**
     * Guards the size and session setup in startPreview. stopPreview clears it, so the next start
     * reads them again.
     */
    private boolean isPreviewing = false;
    private H264FeedThread feedThread;
    private AudioThread audioThread;

    public PreviewH264(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new AdjustLayoutHandler(this);
        this.videoView = new SurfaceView(context);
        addView(this.videoView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        this.videoView.getHolder().addCallback(this);
    }

    public final void startPreview() {
        // Repeat calls while previewing skip this setup but still reach the thread check and
        // prepare.
        if (!this.isPreviewing) {
            this.isPreviewing = true;
            this.videoWidth = this.myCameraMode.getPreviewWidth();
            this.videoHeight = this.myCameraMode.getPreviewHeight();
            // Room for any frame of the stream: no frame is larger than the picture uncompressed,
            // four bytes a pixel as in PreviewMjpg.
            this.frameBufferSize = this.videoWidth * this.videoHeight * 4;
            this.cameraPreview = CameraSessionManager.getSession();
            this.audioSource = this.cameraPreview;
            this.frameSource = this.cameraPreview;
        }
        AppLogger.log("[Normal] -- PreviewH264: ", "start preview hasSurface =" + this.hasSurface);
        // A null feedThread means no thread pair is running, so repeated calls cannot start a
        // second pair.
        if (this.feedThread == null && this.hasSurface) {
            startThreads();
        }
        this.myCameraMode.prepare();
    }

    /**
     * Needs the size that startPreview set. If no decoder can be created, it returns with
     * feedThread still null, so a later startPreview or surfaceCreated tries again.
     */
    private void startThreads() {
        try {
            this.decoder = MediaCodec.createDecoderByType("video/avc");
        } catch (IOException e) {
            AppLogger.log("[Error] -- PreviewH264: ", "no h264 decoder");
            return;
        }
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", this.videoWidth, this.videoHeight);
        // For example, a 1280 x 720 preview allows input buffers of 1280 * 720 * 4 = 3,686,400
        // bytes.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, this.frameBufferSize);
        // Decoded output goes straight to videoView's surface. With no crypto and flags 0, the
        // codec is configured as a decoder.
        this.decoder.configure(format, this.videoView.getHolder().getSurface(), null, 0);
        this.decoder.start();
        this.firstFrameShown = false;
        // 0 makes the feed thread ask for adjustLayout once the view has its width.
        this.surfaceWidth = 0;
        this.playing = true;
        this.frameQueue.clear();
        this.feedThread = new H264FeedThread(this);
        this.feedThread.start();
        this.audioThread = new AudioThread();
        // owner is set before start, so the thread sees it from its first step.
        this.audioThread.owner = this;
        this.audioThread.start();
    }

    /**
     * Always returns true. The thread fields are nulled, so the next startThreads creates fresh
     * threads.
     */
    public final boolean stopPreview() {
        AppLogger.log("[Normal] -- PreviewH264: ", "stop preview");
        if (this.feedThread != null) {
            this.feedThread.shutdown();
            this.feedThread = null;
        }
        if (this.audioThread != null) {
            this.audioThread.requestStop();
            this.audioThread = null;
        }
        this.decoderReady = false;
        this.playing = false;
        this.isPreviewing = false;
        return true;
    }

    /**
     * Fits videoView, centred, into the given area with the video's aspect ratio; the decoder is
     * fed from then on.
     */
    final void adjustLayout(int width, int height) {
        // If any size is zero the layout is left as it is, but decoderReady is still set below, so
        // decoding goes on.
        if (this.videoWidth > 0 && this.videoHeight > 0 && width > 0 && height > 0) {
            Rect rect = RectUtils.fitRect(this.videoWidth, this.videoHeight, width, height);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.videoView.getLayoutParams();
            params.width = rect.width();
            params.height = rect.height();
            params.leftMargin = rect.left;
            params.topMargin = rect.top;
            this.videoView.setLayoutParams(params);
        }
        this.decoderReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.hasSurface = true;
        if (this.isPreviewing && this.feedThread == null) {
            startThreads();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The decoder draws into this surface, so the threads are stopped as it goes away.
        this.hasSurface = false;
        stopPreview();
    }
}
