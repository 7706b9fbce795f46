/*
 * Turns three message codes into UI updates for PbMainActivity, reading and writing that
 * activity's fields directly rather than through methods. Code 1 hides the progress bar, shows the
 * group count, builds a new grid or list adapter depending on isGridMode and then re-enables
 * clicks. Code 2 caches a thumbnail and puts it into its cell if that cell is on screen. Code 4
 * closes the progress dialog and queues a FileListLoadTask on the activity's executor.
 */
package com.xf.sqy.app.Activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.xf.sqy.app.adapter.RemotePhotoAdapter;
import com.xf.sqy.app.adapter.RemotePhotoGridAdapter;
import com.xf.sqy.app.common.CachedThumbnail;

/**
 * PbMainActivity's handler: 1 list ready (show it), 2 a thumbnail came (arg1 file handle, obj bitmap),
 * 4 delete done (arg1 count; read the list again).
 */
final class PbMainHandler extends Handler {
    final PbMainActivity activity;

    PbMainHandler(PbMainActivity activity) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so this must
        // be created on the UI thread for handleMessage to touch views.
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.progressBar.setVisibility(View.GONE);
                activity.totalNumText.setText(String.valueOf(activity.fileGroups.size()));
                if (activity.isGridMode) {
                    // A new adapter is built on each code 1 message and replaces the previous one.
                    activity.gridAdapter = new RemotePhotoGridAdapter(activity, activity.handler, activity.fileList, activity.itemWidth, activity.thumbnailCache, activity.selectedFiles, PbMainActivity.photoGridView, activity.fileGroups);
                    PbMainActivity.photoGridView.setAdapter(activity.gridAdapter);
                } else {
                    activity.listAdapter = new RemotePhotoAdapter(activity, activity.handler, activity.fileList, activity.itemWidth, activity.thumbnailCache, activity.selectedFiles, PbMainActivity.photoListView, activity.fileGroups);
                    PbMainActivity.photoListView.setAdapter(activity.listAdapter);
                }
                activity.setItemsClickable(true);
                activity.viewModeLayout.setClickable(true);
                break;

            case 2:
                // The cache entry is stored whether or not a cell with this handle is currently
                // shown.
                activity.thumbnailCache.put(msg.arg1, new CachedThumbnail((Bitmap) msg.obj));
                // The adapters tag each cell's image with its file handle.
                View view = (activity.isGridMode ? PbMainActivity.photoGridView : PbMainActivity.photoListView)
                        .findViewWithTag(msg.arg1);
                if (view != null) {
                    ((ImageView) view).setImageBitmap((Bitmap) msg.obj);
                }
                break;

            case 4:
                activity.progressDialog.dismiss();
                // After a delete, the file list is read again on the executor and not on this
                // thread.
                activity.executor.submit(new FileListLoadTask(activity), null);
                break;

            default:
                break;
        }
    }
}
