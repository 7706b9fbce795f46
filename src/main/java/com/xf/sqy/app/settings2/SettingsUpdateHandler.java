/*
 * Message handler for SettingView: code 1, which NotifyOnDismissListener sends, runs
 * callbackRegistry.formatSdCard, and code 4097 reloads the view's data; results go to uiHandler as
 * numeric codes.
 */
package com.xf.sqy.app.settings2;

import android.os.Handler;
import android.os.Message;

final class SettingsUpdateHandler extends Handler {

    SettingsUpdateHandler(SettingView settingView) {
        this.settingView = settingView;
    }

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// Posts 4119 to uiHandler when the card is formatted, otherwise 4120.
			if (settingView.callbackRegistry.formatSdCard()) {
				settingView.uiHandler.obtainMessage(4119).sendToTarget();
			} else {
				settingView.uiHandler.obtainMessage(4120).sendToTarget();
			}
			break;

		case 4097:
			settingView.uiHandler.obtainMessage(8195).sendToTarget();
			// Items and extras are rebuilt before the adapter is notified, so the list redraws
			// with the new data; the progress dialog is closed only when an adapter exists.
			settingView.items = settingView.loadItems();
			settingView.extras = SettingView.buildExtras(settingView);
			if (settingView.adapter != null) {
				settingView.adapter.notifyDataSetChanged();
				settingView.progressDialog.dismiss();
			}
			break;
		}
	}

	final SettingView settingView;
}
