/*
 * Handles AlbumPhotoActivity's play/pause button and chooses the action from the current file's
 * path. MOV files open in another app through a chooser, and mp4 files play in the activity's
 * player with pause and resume. Any other file runs as a slideshow on a new thread. Each branch
 * also switches the button icon to match the new state.
 */
package com.xf.sqy.app.Activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.xf.sqy.app.R;

import java.io.File;

final class PhotoActionClickListener implements View.OnClickListener {
    final AlbumPhotoActivity activity;

    PhotoActionClickListener(AlbumPhotoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0) {
        // Clicks are ignored while PhotoDecodeTask is decoding.
        if (!activity.ready) {
            return;
        }
        // The page index selects a media item, and that item's position indexes mediaPaths.
        String filePath = activity.mediaPaths.get(activity.mediaItems.get(activity.viewPager.getCurrentItem()).position);

        // Paths containing "MOV" go to an outside viewer. mp4 plays in the app, and everything
        // else runs as a slideshow.
        if ((filePath.contains("MOV"))) {
            File video_path = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Nothing on the activity changes for MOV files; the chooser lets the user pick any
            // app that handles the file URI.
            intent.setDataAndType(Uri.fromFile(video_path),"video/mov");
            activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
        }else if (filePath.contains("mp4") || filePath.contains("MP4")) {
            // The first click starts playback and locks swiping. Later clicks toggle pause and
            // resume, and isPaused stays true while paused.
            if (activity.isPlaying == false) {
                activity.isPlaying = true;
                activity.viewPager.setSwipeEnabled(false);
                activity.videoPath = filePath;

                AlbumPhotoActivity.startPlaying(activity);
                activity.actionIcon.setBackgroundResource(R.drawable.bottom_pause);

            } else if (activity.player.isPlaying()) {
                activity.isPaused = true;
                activity.player.pause();
                activity.actionIcon.setBackgroundResource(R.drawable.bottom_video_play_a);
            } else {
                activity.isPaused = false;
                activity.player.start();
                activity.actionIcon.setBackgroundResource(R.drawable.bottom_pause);
            }
        } else if (activity.isPlaying == false) {

            // isSlideshowPaused is the pause flag that PhotoSlideshowRunnable polls. True means paused.
            activity.playerThread = new Thread(new PhotoSlideshowRunnable(PhotoActionClickListener.this));

            activity.playerThread.start();
            activity.actionIcon.setBackgroundResource(R.drawable.slideshow_pause);

        } else if (activity.isSlideshowPaused == true) {
            Log.d("album", "run again");
            activity.isSlideshowPaused = false;
            activity.actionIcon.setBackgroundResource(R.drawable.slideshow_pause);
        } else if (activity.isPlaying == true) {
            Log.d("album", "pause");
            activity.isSlideshowPaused = true;
            activity.actionIcon.setBackgroundResource(R.drawable.slideshow_play);
        }
    }

}
