/*
 * Attaches the video player to the surface view's holder once the surface exists, and stops the
 * player when the surface is destroyed. Size changes are ignored.
 */
package com.xf.sqy.app.Activity;

import android.view.SurfaceHolder;

final class PbPhotoSurfaceCallback implements SurfaceHolder.Callback {
	final PbPhotoActivity activity;

	PbPhotoSurfaceCallback(PbPhotoActivity ac) {
		activity = ac;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public final void surfaceCreated(SurfaceHolder arg0) {
		activity.videoPlayer.setDisplay(activity.surfaceView.getHolder());
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder arg0) {
		activity.videoPlayer.stop();
	}
}
