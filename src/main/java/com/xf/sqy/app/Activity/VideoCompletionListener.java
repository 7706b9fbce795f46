/*
 * When the player reaches the end of a clip, sends message 5, the same message sent when playback
 * is stopped on exit.
 */
package com.xf.sqy.app.Activity;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final AlbumPhotoActivity activity;

    VideoCompletionListener(AlbumPhotoActivity activity) {
        this.activity = activity;
    }

    public final void onCompletion(MediaPlayer mp) {
        activity.sendMessage(5, 0, 0, null);
    }
}
