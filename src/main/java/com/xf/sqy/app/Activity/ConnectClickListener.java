/*
 * Handles the connect button: clicks are ignored unless AppStart is active; with a connection that
 * can be switched it marks AppStart inactive and starts the main screen, otherwise it opens the
 * system Wi-Fi settings.
 */
package com.xf.sqy.app.Activity;

import android.content.Intent;
import android.view.View;

/**
 * 点击连接相机Wi-Fi
 */
final class ConnectClickListener implements View.OnClickListener {
    final AppStart appStart;

    ConnectClickListener(AppStart appstart) {
        appStart = appstart;
    }

    @Override
    public final void onClick(View view) {
        if (appStart.active) {
            // 已连接且可切换时打开Main，否则打开系统Wi-Fi设置
            if ((appStart.connected) && appStart.canConnect) {
                AppStart.setInactive(appStart);
                AppStart.startMain(appStart);
            } else {
                // Both a missing connection and canConnect being false end here.
                Intent intent_wifi_list = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                appStart.startActivity(intent_wifi_list);
            }
        }
    }
}
