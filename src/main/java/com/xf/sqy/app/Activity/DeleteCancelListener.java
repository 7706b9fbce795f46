/*
 * Cancel button of the delete confirmation dialog. It only dismisses the dialog, so no deletion
 * starts and the selection stays as it was.
 */
package com.xf.sqy.app.Activity;

import android.content.DialogInterface;

final class DeleteCancelListener
        implements DialogInterface.OnClickListener {
    final DeleteClickListener listener;

    DeleteCancelListener(DeleteClickListener paramDeleteClickListener) {
        listener = paramDeleteClickListener;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
