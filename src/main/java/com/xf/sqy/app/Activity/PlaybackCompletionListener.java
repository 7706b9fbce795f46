/*
 * When the media player finishes playback, posts message 13 with zero arguments and no object to
 * the photo activity.
 */
package com.xf.sqy.app.Activity;

import android.media.MediaPlayer;

final class PlaybackCompletionListener
        implements MediaPlayer.OnCompletionListener {
    final PbPhotoActivity activity;

    PlaybackCompletionListener(PbPhotoActivity paramPbPhotoActivity) {
        activity = paramPbPhotoActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer paramMediaPlayer) {
        activity.sendMessage(13, 0, 0, null);
    }
}
