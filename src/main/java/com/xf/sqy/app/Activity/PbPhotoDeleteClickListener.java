/*
 * Handles the delete button: while media plays it only posts message 15; otherwise it switches to
 * delete mode and calls confirmDelete, which shows the confirmation dialog.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

import com.xf.sqy.app.common.AppLogger;

final class PbPhotoDeleteClickListener
        implements View.OnClickListener
{
    final PbPhotoActivity activity;

    PbPhotoDeleteClickListener(PbPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * While playing, delete sends message 15 instead of switching mode.
     */
    public final void onClick(View v) {
        if (this.activity.playing) {
            this.activity.sendMessage(15, 0, 0, null);
        } else {
            AppLogger.log("[Normal] -- PbPhotoActivity: ", "onclick delete.........set curMode = MODE_DELETE");
            // This field is static, so mode 2 (logged as MODE_DELETE) is shared by every instance.
            PbPhotoActivity.currentMode = 2;
            // confirmDelete checks the mode set just above, so these two steps must stay in this
            // order.
            this.activity.confirmDelete();
        }
    }
}
