package com.xf.sqy.app.Activity;

import android.content.DialogInterface;

final class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    final DeleteClickListener3 owner;

    DeleteConfirmListener2(DeleteClickListener3 owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int arg1) {

        // Deletes the item on the current page.
        AlbumPhotoActivity.deleteCurrentFile(owner.activity);
    }
}
