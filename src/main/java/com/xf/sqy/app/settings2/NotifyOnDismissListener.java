package com.xf.sqy.app.settings2;

import android.content.DialogInterface;

/**
 * Handles a button on a settings dialog by closing it and notifying updateHandler.
 */
final class NotifyOnDismissListener implements DialogInterface.OnClickListener {

    NotifyOnDismissListener(SettingView settingView) {
        this.settingView = settingView;
    }

	/**
	 * The dialog closes first, then message 1 is queued on updateHandler and handled later on that
	 * handler's thread.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.settingView.updateHandler.obtainMessage(1).sendToTarget();
	}

	final SettingView settingView;
}
