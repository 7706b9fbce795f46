/*
 * Periodic tick for AlbumPhotoActivity: each run posts message 4 to the activity, so progress
 * updates arrive through its messages.
 */
package com.xf.sqy.app.Activity;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
    final AlbumPhotoActivity activity;

    ProgressTimerTask(AlbumPhotoActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // Message 4 is skipped while isPaused is set.
        if (!this.activity.isPaused) {
            this.activity.sendMessage(4, 0, 0, null);
        }
    }
}
