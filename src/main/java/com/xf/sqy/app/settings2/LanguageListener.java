/*
 * Stores the chosen language position app-wide and signals 4126. No settingStore lookup is made,
 * so the dialog's item order is itself the language index.
 */
package com.xf.sqy.app.settings2;

import android.content.DialogInterface;

import com.xf.sqy.app.common.GlobalApp;

/**
 * Keeps the picked language index app-wide; message 4126 makes Main store it and restart the app
 * in that language.
 */
final class LanguageListener implements DialogInterface.OnClickListener {

    LanguageListener(SettingView settingView) {
        this.settingView = settingView;
    }

    public final void onClick(DialogInterface dialog, int which) {
		// The language is set before 4126 is queued, so Main reads the new value.
		GlobalApp.getInstance().setLanguage(which);
		dialog.dismiss();
		settingView.uiHandler.obtainMessage(4126).sendToTarget();
    }

    final SettingView settingView;
}
