/*
 * Pulls frames from the camera session into the preview's frameBuffer and paints each one onto the
 * SurfaceHolder's canvas, scaled by RectUtils.fitRect to the current view size. The bitmap is
 * refreshed from preview.frameByteBuffer, not from the FrameBuffer object directly. Most SDK
 * exceptions end run at once with a return, while a try-again only skips the pass. shutdown sets
 * the volatile stop flag, which the loop checks before each frame, then joins.
 */
package com.xf.sqy.app.ExtendComponent;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.lannotix.wificam.sdk.exception.IchStreamNotRunningException;
import com.lannotix.wificam.sdk.exception.IchTryAgainException;
import com.lannotix.wificam.sdk.exception.IchVideoStreamClosedException;
import com.lannotix.wificam.sdk.exception.j;
import com.xf.sqy.app.common.AppLogger;
import com.xf.sqy.app.common.RectUtils;

/**
 * 持续播放视频的线程
 * 
 *
 */
final class MjpegPreviewThread extends Thread {
	final PreviewMjpg preview;
	private volatile boolean stopRequested;

	MjpegPreviewThread(PreviewMjpg mjpg) {
		preview = mjpg;
		stopRequested = false;
	}

	@Override
	public final void run() {
		AppLogger.log("[Normal] -- " + "PreviewMjpg: ", "start running preview thread");
		final SurfaceHolder surfaceHolder = preview.mySurfaceHolder;
		// Capacity is four bytes per pixel: 640 by 480 gives 1,228,800.
		com.lannotix.wificam.sdk.type.FrameBuffer frame = new com.lannotix.wificam.sdk.type.FrameBuffer(preview.previewWidth * preview.previewHeight * 4);
		frame.setBuffer(preview.frameBuffer);
		AppLogger.log("[Normal] -- " + "PreviewMjpg: ", "start running preview thread 2");
		while(true) {
			if(stopRequested) {
				break;
			}

			boolean getVideoFrameRet = false;

			try {
				getVideoFrameRet = preview.myCameraSession.getNextVideoFrame(frame);
			}
			catch(com.lannotix.wificam.sdk.exception.IchSocketException e) {
				AppLogger.log("[Error] -- " + "PreviewMjpg: ", "IchSocketException");
				e.printStackTrace();
				return;
			}
			catch(com.lannotix.wificam.sdk.exception.IchBufferTooSmallException e) {
				AppLogger.log("[Error] -- " + "PreviewMjpg: ", "IchBufferTooSmallException");
				e.printStackTrace();
				return;
			}
			catch(com.lannotix.wificam.sdk.exception.IchCameraModeException e) {
				AppLogger.log("[Error] -- " + "PreviewMjpg: ", "IchCameraModeException");
				e.printStackTrace();
				return;
			}
			catch(j e) {
				AppLogger.log("[Error] -- " + "PreviewMjpg: ", "IchInvalidSessionException");
				e.printStackTrace();
				return;
			}
			catch(IchTryAgainException e) {
				// No return here: getVideoFrameRet stays false, so the check below skips to the
				// next pass.
				e.printStackTrace();
			}
			catch(IchStreamNotRunningException e) {
				AppLogger.log("[Error] -- " + "PreviewMjpg: ", "IchStreamNotRunningException");
				e.printStackTrace();
				return;
			}
			catch(com.lannotix.wificam.sdk.exception.IchInvalidArgumentException e) {
				AppLogger.log("[Error] -- " + "PreviewMjpg: ", "IchInvalidArgumentException");
				e.printStackTrace();
				return;
			}
			catch(IchVideoStreamClosedException e) {
				AppLogger.log("[Error] -- " + "PreviewMjpg: ", "IchVideoStreamClosedException");
				e.printStackTrace();
				return;
			}

			if(!getVideoFrameRet) {
				continue;
			}

			if(frame.getFrameSize() == 0) {
				AppLogger.log("[Error] -- " + "PreviewMjpg: ", "getNextVideoFrame buffer == null\n");
				continue;
			}

			// copyPixelsFromBuffer reads from the buffer's current position and advances it.
			// Without the rewind, the next frame would start past the end.
			preview.frameByteBuffer.rewind();
			preview.frameBitmap.copyPixelsFromBuffer(preview.frameByteBuffer);
			Canvas canvas = surfaceHolder.lockCanvas();
			// lockCanvas returns null while the surface is unavailable, and that frame is then
			// dropped.
			if(canvas != null) {
				int canvasWidth = preview.getWidth();
				int canvasHeight = preview.getHeight();
				// Recomputed on every frame, so a view resize takes effect at the next frame.
				preview.frameRect = RectUtils.fitRect(preview.previewWidth, preview.previewHeight, canvasWidth, canvasHeight);
				canvas.drawBitmap(preview.frameBitmap, null, preview.frameRect, null);
				surfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}
	
	/**
	 * Returns only after run exits. A thread blocked inside getNextVideoFrame sees the flag only
	 * after that call returns.
	 */
	public final void shutdown() {
        stopRequested = true;
        try {
            join();
        } catch (InterruptedException e) {
        }
    }
}
