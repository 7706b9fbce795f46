/*
 * Applies AppStart UI updates by message code: 0 marks the camera connected, shows the Wi-Fi
 * switch when the camera state supports a given property and starts a new WifiConnectWatcher, 1
 * shows a disconnect notice, and 6 shows the preview bitmap dimmed.
 */
package com.xf.sqy.app.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.xf.sqy.app.R;
import com.xf.sqy.app.core.model.CameraState;
import com.xf.sqy.app.settings2.WifiConnectWatcher;

/**
 * UI处理Handler
 */
final class StartHandler extends Handler {
    final AppStart appStart;

    /**
     * @param appstart 父Activity引用
     */
    StartHandler(AppStart appstart) {
        super();
        appStart = appstart;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:  // 已连接
                appStart.connectStatus.setImageResource(R.drawable.activeon_connected);

                CameraState camera = new CameraState();
                // A fresh CameraState is made for the check; this handler only shows the switch
                // and never hides it again.
                if (camera.isPropertySupported(0xd723)) {
                    appStart.wifiSwitch.setVisibility(View.VISIBLE);
                }

                // 启动获取信息任务
                appStart.wifiConnectWatcher = new WifiConnectWatcher();
                // Each message 0 replaces wifiConnectWatcher with a new instance and calls connect
                // on it.
                appStart.wifiConnectWatcher.connect();

                break;

            case 1:
                Toast.makeText(appStart, R.string.dialog_disconnect_camera_notice,
                        Toast.LENGTH_SHORT).show();

                break;

            case 6:  // 载入预览图
                // previewBitmap is set by VideoThumbLoader before it sends message 6.
                appStart.item2Bg.setImageBitmap(appStart.previewBitmap);
                // An alpha of 0x80, 128 out of 255, draws the preview at about half opacity.
                appStart.item2Bg.setAlpha(0x80);

                break;

            default:
                break;
        }
    }
}
