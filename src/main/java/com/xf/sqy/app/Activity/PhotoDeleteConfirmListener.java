/*
 * Delete button of the confirmation dialog. It reaches the activity through the owning
 * PhotoDeleteClickListener and passes it to AlbumPhotoActivity.deleteCurrentFile.
 */
package com.xf.sqy.app.Activity;

import android.content.DialogInterface;

final class PhotoDeleteConfirmListener implements DialogInterface.OnClickListener {
    final PhotoDeleteClickListener owner;

    PhotoDeleteConfirmListener(PhotoDeleteClickListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int arg1) {

        // Deletes the item on the current page.
        AlbumPhotoActivity.deleteCurrentFile(owner.activity);
    }
}
