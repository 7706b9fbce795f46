/*
 * Dialog button listener that PhotoDeleteClickListener attaches as the cancel-labelled positive
 * button of its delete confirmation.
 */
package com.xf.sqy.app.Activity;

import android.content.DialogInterface;

final class PhotoDeleteCancelListener implements DialogInterface.OnClickListener {
    final PhotoDeleteClickListener owner;

    PhotoDeleteCancelListener(PhotoDeleteClickListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int arg1) {
        // Only closes the dialog; nothing is deleted.
        dialog.dismiss();
    }
}
