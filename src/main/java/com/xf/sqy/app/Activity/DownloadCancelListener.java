/*
 * Dialog button listener for PbPhotoActivity that writes the shared static downloadState and
 * closes the dialog. It ignores which button index was pressed.
 */
package com.xf.sqy.app.Activity;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener {
	final PbPhotoActivity activity;

	DownloadCancelListener(PbPhotoActivity paramPbPhotoActivity) {
		activity = paramPbPhotoActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// downloadState is set to 1 before the dialog is dismissed.
		PbPhotoActivity.downloadState = 1;
		paramDialogInterface.dismiss();
	}
}
