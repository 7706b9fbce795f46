/*
 * Opens AlbumVideoTrim for the current page's file. While a video plays, a click only sends
 * message 6. Otherwise the page's mediaItems entry gives a position in mediaPaths, and that path
 * is passed as the "str" extra.
 */
package com.xf.sqy.app.Activity;

import android.content.Intent;
import android.view.View;

final class VideoTrimClickListener implements View.OnClickListener {
    final AlbumPhotoActivity activity;

    VideoTrimClickListener(AlbumPhotoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0) {
        if (activity.isPlaying) {
            activity.sendMessage(6, 0, 0, null);
        } else {
            Intent intent = new Intent();
            intent.putExtra("str", activity.mediaPaths.get(activity.mediaItems.get(activity.viewPager.getCurrentItem()).position));
            intent.setClass(activity, AlbumVideoTrim.class);
            activity.startActivity(intent);
        }
    }
}
