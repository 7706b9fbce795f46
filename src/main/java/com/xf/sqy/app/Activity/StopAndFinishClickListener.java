/*
 * Closes the photo activity on click. If a video is playing, it first stops the player and sends
 * message 5, then finishes in either case.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

final class StopAndFinishClickListener implements View.OnClickListener {
    final AlbumPhotoActivity activity;

    StopAndFinishClickListener(AlbumPhotoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0) {
        if (activity.isPlaying) {
            activity.player.stop();
            activity.sendMessage(5, 0, 0, null);
        }
        activity.finish();
    }
}
