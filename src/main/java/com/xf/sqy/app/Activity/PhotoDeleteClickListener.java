/*
 * Click handler for the delete control of AlbumPhotoActivity. During a slideshow (isPlaying) it
 * only sends message 6, the same one SlideRightClickListener sends. Otherwise it opens a
 * confirmation dialog whose buttons are PhotoDeleteConfirmListener and PhotoDeleteCancelListener.
 */
package com.xf.sqy.app.Activity;

import android.app.AlertDialog;
import android.view.View;

import com.xf.sqy.app.R;

final class PhotoDeleteClickListener implements View.OnClickListener {
    final AlbumPhotoActivity activity;

    PhotoDeleteClickListener(AlbumPhotoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0) {
        if (activity.isPlaying) {
            activity.sendMessage(6, 0, 0, null);
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            // The dialog can only be closed with its buttons.
            dialog.setCancelable(false);
            dialog.setTitle(R.string.image_delete_des);
            // The negative button deletes and the positive button cancels.
            dialog.setNegativeButton(R.string.gallery_delete, new PhotoDeleteConfirmListener(PhotoDeleteClickListener.this));
            dialog.setPositiveButton(R.string.gallery_cancel, new PhotoDeleteCancelListener(PhotoDeleteClickListener.this));
            dialog.create().show();
        }
    }
}
