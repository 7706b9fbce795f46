/*
 * Watches the camera connection: connect subscribes to connection-lost events, and the resulting
 * messages reach WifiMessageHandler, which can show a non-cancelable timeout dialog whose only
 * button exits the app. All fields are set up during construction, so GlobalApp must already
 * report a current context when a watcher is created.
 */
package com.xf.sqy.app.settings2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.lannotix.wificam.sdk.Camera;
import com.xf.sqy.app.R;
import com.xf.sqy.app.common.GlobalApp;
import com.xf.sqy.app.camera.CameraEventSubscriber;

import java.util.Timer;

public final class WifiConnectWatcher {

    // 构造器
    public WifiConnectWatcher() {}

	// 未超时时显示连接超时对话框
	static void showTimeoutDialog(WifiConnectWatcher watcher, Context context) {
		if (!watcher.timedOut) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setIcon(R.drawable.warning).setTitle("Warning").setMessage(R.string.dialog_timeout);
			builder.setPositiveButton(R.string.dialog_btn_exit, new ExitOnClickListener(watcher));
			// Only the first call creates and shows the dialog; later calls build a builder but
			// leave the stored dialog as it is, even if it has since been closed.
			if (watcher.dialog == null) {
				watcher.dialog = builder.create();
				// Not cancelable, so the back key cannot close it and the user must press the exit
				// button.
				watcher.dialog.setCancelable(false);
				Log.e("tigertiger", "start dialog.show()");
				watcher.dialog.show();
				Log.e("tigertiger", "end dialog.show()");
			}
		}
	}

	// 连接
	public final void connect() {
		// Each call makes a new CameraEventSubscriber, whose replies arrive on WifiMessageHandler through
		// handler.
		eventSubscriber = new CameraEventSubscriber(handler);
		eventSubscriber.registerEvent(Camera.EVENT_CONNECTION_LOST);
	}

	/**
	 * Created during construction through Handler's no-argument constructor, so the constructing
	 * thread must have a looper and messages are handled on it.
	 */
	private final Handler handler = new WifiMessageHandler(this);
    final GlobalApp app = GlobalApp.getInstance();
    private int retryCount = 0;
    private CameraEventSubscriber eventSubscriber;
    private WifiManager wifiManager = (WifiManager) app.getCurrentContext().getSystemService(Context.WIFI_SERVICE);
    /**
     * Taken once from the Wi-Fi service when the watcher is built, so it reflects the connection
     * at that moment.
     */
    private WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    Boolean timedOut = false;
    Timer timer ;
    ProgressDialog progressDialog;
    AlertDialog dialog;
}
