/*
 * Runs when the delete confirmation is accepted. It dismisses the dialog, shows a spinner progress
 * dialog on the owning activity, then submits a DeleteFilesTask to the activity's executor to do
 * the deleting.
 */
package com.xf.sqy.app.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.xf.sqy.app.R;

final class ConfirmDeleteListener
        implements DialogInterface.OnClickListener {
    final DeleteClickListener listener;

    ConfirmDeleteListener(DeleteClickListener paramDeleteClickListener) {
        listener = paramDeleteClickListener;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        listener.activity.progressDialog = new ProgressDialog(listener.activity);
        // setCancelable(false) keeps the back key from closing the spinner while the deletion
        // runs.
        listener.activity.progressDialog.setCancelable(false);
        listener.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        listener.activity.progressDialog.setTitle(listener.activity.resources.getString(R.string.dialog_deleting));
        listener.activity.progressDialog.show();
        listener.activity.executor.submit(new DeleteFilesTask(listener.activity), null);
    }
}
