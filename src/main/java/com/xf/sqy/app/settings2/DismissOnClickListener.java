/*
 * Dialog button listener that only dismisses the dialog it was clicked on, whatever the button
 * index.
 */
package com.xf.sqy.app.settings2;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {

    DismissOnClickListener(SettingView settingView) {
        this.settingView = settingView;
    }

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final SettingView settingView;
}
