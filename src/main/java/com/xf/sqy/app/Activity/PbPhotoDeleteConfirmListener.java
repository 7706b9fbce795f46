/*
 * Runs when the user confirms deleting the current group: it stops page loading, empties the
 * pending page queue and starts PbPhotoDeleteTask on loadExecutor, keeping its Future in
 * loadFuture.
 */
package com.xf.sqy.app.Activity;

import android.content.DialogInterface;

final class PbPhotoDeleteConfirmListener
        implements DialogInterface.OnClickListener
{
    final PbPhotoActivity activity;

    PbPhotoDeleteConfirmListener(PbPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Tasks submitted to loadExecutor after shutdown are rejected, so it must still be running.
     * The queue is cleared before reloading.
     */
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.resetLoad();
        this.activity.pendingQueue.clear();
        this.activity.loadFuture = this.activity.loadExecutor.submit(new PbPhotoDeleteTask(this.activity, (byte) 0), null);
    }
}
