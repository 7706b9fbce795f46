/*
 * Dialog button listener that logs and then ends the app through the shared ExitApp instance;
 * showTimeoutDialog puts it on the timeout dialog's exit button.
 */
package com.xf.sqy.app.settings2;

import android.content.DialogInterface;
import android.util.Log;

import com.xf.sqy.app.common.ExitApp;

final class ExitOnClickListener implements DialogInterface.OnClickListener {

    ExitOnClickListener(WifiConnectWatcher wifiConnectWatcher) {
        watcher = wifiConnectWatcher;
    }

	public final void onClick(DialogInterface dialog, int which) {
		Log.e("tigertiger", "ExitApp.getInstance().exit()");
		ExitApp.getInstance().exit();
	}

	final WifiConnectWatcher watcher;
}
