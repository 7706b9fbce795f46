/*
 * Starts downloading every selected file. It hides the confirmation panel, copies the selection
 * into downloadQueue while totalling the sizes, and checks free space on external storage. Only
 * then does it hand the queue and the activity's handler to a new FileDownloader.
 */
package com.xf.sqy.app.Activity;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.lannotix.wificam.sdk.type.CameraFile;
import com.xf.sqy.app.R;
import com.xf.sqy.app.common.FileDownloader;

final class DownloadClickListener
        implements View.OnClickListener {
    final PbMainActivity activity;

    DownloadClickListener(PbMainActivity paramMainActivity) {
        activity = paramMainActivity;
    }

    @Override
    public final void onClick(View paramView) {
        activity.downloadConfirmLayout.setVisibility(View.GONE);
        // The queue is emptied first so that entries left from an earlier request are not fetched
        // again.
        activity.downloadQueue.clear();
        long l = 0L;
        for (int i = 0; i < activity.selectedFiles.size(); i++) {
            activity.downloadQueue.addLast((CameraFile) activity.selectedFiles.get(i));
            l += ((CameraFile) activity.selectedFiles.get(i)).getSize();
        }
        // Keep 10 MB of free space in reserve beyond the download size
        if (Environment.getExternalStorageDirectory().getFreeSpace() < 10485760L + l) {
            Toast.makeText(activity, R.string.stream_error_not_enough_space, Toast.LENGTH_SHORT).show();
            activity.downloadQueue.clear();
            return;
        }

        new FileDownloader(activity, activity.downloadQueue, activity.handler).start();
    }
}
