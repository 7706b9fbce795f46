package com.xf.sqy.app.Activity;

import android.content.DialogInterface;

final class DeleteCancelListener2 implements DialogInterface.OnClickListener {
    final DeleteClickListener3 owner;

    DeleteCancelListener2(DeleteClickListener3 owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int arg1) {
        // Only closes the dialog; nothing is deleted.
        dialog.dismiss();
    }
}
