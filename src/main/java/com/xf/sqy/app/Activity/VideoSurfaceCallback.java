/*
 * Ties the activity's player to the video surface: when the surface is created the player draws to
 * it, and when it is destroyed playback is stopped. Size and format changes are ignored.
 */
package com.xf.sqy.app.Activity;

import android.view.SurfaceHolder;

/**
 * 视频Surface创建，销毁时的监听器
 */
final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final AlbumPhotoActivity photoActivity;

    private VideoSurfaceCallback(AlbumPhotoActivity photoActivity) {
        this.photoActivity = photoActivity;
    }

    VideoSurfaceCallback(AlbumPhotoActivity photoActivity, byte unused) {
        this(photoActivity);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The holder is taken from videoSurface rather than from the callback argument.
        photoActivity.player.setDisplay(photoActivity.videoSurface.getHolder());
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        photoActivity.player.stop();
    }
}
