/*
 * Surface view that sets up an MJPEG preview. startPreview allocates an RGBA frame buffer, bitmap
 * and rectangle at the camera mode's preview size, takes the shared camera session and creates a
 * MjpegPreviewThread. The thread starts at once if the surface exists, or later from
 * surfaceCreated. stopPreview shuts the threads down, recycles the bitmap and clears the
 * previewing flag. surfaceDestroyed calls stopPreview, so once the surface returns, startPreview
 * must run again to get a new thread.
 */
package com.xf.sqy.app.ExtendComponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.xf.sqy.app.camera.control.CameraModeController;
import com.xf.sqy.app.camera.sdk.CameraSessionManager;
import com.xf.sqy.app.common.AppLogger;

import java.nio.ByteBuffer;

public class PreviewMjpg extends SurfaceView implements SurfaceHolder.Callback {
    com.lannotix.wificam.sdk.StreamSession myCameraSession;
    CameraModeController myCameraMode = new CameraModeController();
    SurfaceHolder mySurfaceHolder;
    /**
     * True between surfaceCreated and surfaceDestroyed; decides whether startPreview can start its
     * thread at once.
     */
    private boolean hasSurface = false;
    private boolean isPreviewing = false;
    private MjpegPreviewThread mySurfaceViewThread;
    private MjpegPreviewThread frameDecodeThread;

    Bitmap frameBitmap;
    byte[] frameBuffer;
    ByteBuffer frameByteBuffer;
    int previewWidth;
    int previewHeight;
    Rect frameRect;
    AudioTrack audioTrack;

    public PreviewMjpg(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        AppLogger.log("[Normal] -- PreviewMjpg: ", "call PreviewMjpg()");
        Log.d("1111", "call PreviewMjpg()");
        this.mySurfaceHolder = getHolder();
        this.mySurfaceHolder.addCallback(this);
        // Four bytes per pixel, as the frame buffer and bitmap below use.
        this.mySurfaceHolder.setFormat(PixelFormat.RGBA_8888);
    }

    public final void startPreview() {
        // Allocation runs only when not previewing, so repeated calls reuse the buffers;
        // stopPreview clears the flag so the next call allocates again at the current preview
        // size.
        if (!this.isPreviewing) {
            this.previewWidth = this.myCameraMode.getPreviewWidth();
            this.previewHeight = this.myCameraMode.getPreviewHeight();
            // Four bytes per pixel: a 640 by 480 preview needs 1,228,800 bytes.
            this.frameBuffer = new byte[4 * (this.previewWidth * this.previewHeight)];
            this.frameByteBuffer = ByteBuffer.wrap(this.frameBuffer);
            this.frameBitmap = Bitmap.createBitmap(this.previewWidth, this.previewHeight, Bitmap.Config.ARGB_8888);
            this.frameRect = new Rect(0, 0, this.previewWidth, this.previewHeight);
            this.isPreviewing = true;
            this.myCameraSession = CameraSessionManager.getSession();
        }
        AppLogger.log("[Normal] -- PreviewMjpg: ", "start preview mySurfaceViewThread=" + this.mySurfaceViewThread);
        // A thread made before the surface exists is left unstarted until surfaceCreated.
        if (this.mySurfaceViewThread == null) {
            this.mySurfaceViewThread = new MjpegPreviewThread(this);
            AppLogger.log("[Normal] -- PreviewMjpg: ", "hasSurface =" + this.hasSurface);
            Log.d("1111", "PreviewMjpg: hasSurface =" + this.hasSurface);
            if (this.hasSurface) {
                this.mySurfaceViewThread.start();
            }
        }
        // Runs on every call, including calls that find the preview already set up.
        this.myCameraMode.prepare();
    }

    public final boolean stopPreview() {
        AppLogger.log("[Normal] -- PreviewMjpg: ", "stop preview");
        if (this.mySurfaceViewThread != null) {
            this.mySurfaceViewThread.shutdown();
            // Nulling the thread lets the next startPreview create a fresh one, since a finished
            // Thread cannot be started again.
            this.mySurfaceViewThread = null;
        }
        if (this.frameDecodeThread != null) {
            this.frameDecodeThread.shutdown();
            this.frameDecodeThread = null;
        }
        // Recycled and nulled so that the next startPreview, after the flag reset below, allocates
        // a new bitmap.
        if (this.frameBitmap != null) {
            this.frameBitmap.recycle();
            this.frameBitmap = null;
        }
        this.isPreviewing = false;
        AppLogger.log("[Normal] -- PreviewMjpg: ", "end preview");
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
        AppLogger.log("[Normal] -- PreviewMjpg: ", "surfaceCreated hasSurface =" + this.hasSurface);
        Log.d("1111", "PreviewMjpg: surfaceCreated hasSurface =" + this.hasSurface);
        this.hasSurface = true;
        // The isAlive test keeps a thread that startPreview already started from being started
        // twice.
        if ((this.mySurfaceViewThread != null) && (!this.mySurfaceViewThread.isAlive())) {
            this.mySurfaceViewThread.start();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
        AppLogger.log("[Normal] -- PreviewMjpg: ", " surfaceDestroyed hasSurface =" + this.hasSurface);
        Log.d("1111", "PreviewMjpg: surfacesurfaceDestroyedCreated hasSurface =" + this.hasSurface);
        this.hasSurface = false;
        stopPreview();
    }
}
