/*
 * Handler tied to the creating thread's looper that hands each message's what code to
 * SettingView.showSetting.
 */
package com.xf.sqy.app.settings2;

import android.os.Handler;
import android.os.Message;

public final class MessageForwardHandler extends Handler {

    public MessageForwardHandler(SettingView settingView) {
        this.settingView = settingView;
    }

	@Override
	public final void handleMessage(Message message) {
		settingView.showSetting(message.what);
	}

	final SettingView settingView;
}
