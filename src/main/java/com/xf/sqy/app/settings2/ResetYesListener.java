/*
 * Handles the confirm button of the reset dialog. It closes that dialog, shows a non-cancelable
 * progress dialog kept on settingView, resets through callbackRegistry, then queues 4097 on
 * updateHandler.
 */
package com.xf.sqy.app.settings2;

import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * Puts the camera's settings back to their defaults behind a progress dialog; message 4097 then
 * reloads the list, closes the dialog and returns to the preview (SettingsUpdateHandler).
 */
final class ResetYesListener implements DialogInterface.OnClickListener {

    ResetYesListener(SettingView settingView) {
        this.settingView = settingView;
    }

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		settingView.progressDialog = new ProgressDialog(settingView.context);
		// Because the dialog is not cancelable, the user cannot dismiss it; it stays up until the
		// 4097 handling closes it.
		settingView.progressDialog.setCancelable(false);
		settingView.progressDialog.show();
		settingView.callbackRegistry.resetSettings();
		// 4097 is queued only after resetSettings has returned.
		settingView.updateHandler.obtainMessage(4097).sendToTarget();
	}

	final SettingView settingView;
}
