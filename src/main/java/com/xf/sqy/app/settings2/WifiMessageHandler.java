/*
 * Reacts to connection messages for a WifiConnectWatcher: codes 2 and 4113 show its timeout
 * dialog, 3 exits the app, and 4 and 5 both close activities through ExitApp, open AppStart and
 * tear down the watcher's progress dialog and timer. Any other code is ignored.
 */
package com.xf.sqy.app.settings2;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.xf.sqy.app.Activity.AppStart;
import com.xf.sqy.app.common.ExitApp;

final class WifiMessageHandler extends Handler {

    WifiMessageHandler(WifiConnectWatcher wifiConnectWatcher) {
        this.watcher = wifiConnectWatcher;
    }

	@Override
	public final void handleMessage(Message message) {
		Log.e("tigertiger", "handleMessage");
		switch (message.what) {
		case 2:
			Log.e("tigertiger", "CONNECT_FAILED");
			// The context is fetched from GlobalApp when the message is handled, not when the
			// watcher was built.
			WifiConnectWatcher.showTimeoutDialog(watcher, watcher.app.getCurrentContext());
			break;
		case 3:
			Log.e("tigertiger", ".........exit...........");
			ExitApp.getInstance().exit();
			break;
		case 4:
			ExitApp.getInstance().finishActivities();
			Intent intent1 = new Intent();
			intent1.setClass(watcher.app.getCurrentContext(), AppStart.class);
			watcher.app.getCurrentContext().startActivity(intent1);
			watcher.progressDialog.dismiss();
			// The timer may be null, so it is cancelled only when set.
			if (watcher.timer != null) {
				watcher.timer.cancel();
			}
			break;
		case 5:
			ExitApp.getInstance().finishActivities();
			Intent intent = new Intent();
			intent.setClass(watcher.app.getCurrentContext(), AppStart.class);
			watcher.app.getCurrentContext().startActivity(intent);
			watcher.progressDialog.dismiss();
			if (watcher.timer != null) {
				watcher.timer.cancel();
			}
			break;
		case 4113:
			WifiConnectWatcher.showTimeoutDialog(watcher, watcher.app.getCurrentContext());
			break;
		default:
			break;
		}
	}

	final WifiConnectWatcher watcher;
}
