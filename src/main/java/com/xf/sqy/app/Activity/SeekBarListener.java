/*
 * Lets the user seek a playing video, treating the seek bar's progress as a percentage of the
 * duration: dragging pauses playback, and releasing seeks and resumes.
 */
package com.xf.sqy.app.Activity;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AlbumPhotoActivity activity;

    SeekBarListener(AlbumPhotoActivity activity) {
        this.activity = activity;
    }


    /**
     * Intermediate positions are ignored; only the position on release is used.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Setting isPaused while dragging stops ProgressTimerTask from sending message 4.
        activity.isPaused = true;
        activity.player.pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();

        // Example: a duration of 80000 ms at progress 25 gives 80000 * 25 / 100 = 20000 ms;
        // multiplying before dividing keeps integer precision.
        activity.playedMillis = activity.player.getDuration() * progress / 100;
        activity.player.seekTo(activity.playedMillis);
        activity.player.start();
        activity.isPaused = false;
    }
}
