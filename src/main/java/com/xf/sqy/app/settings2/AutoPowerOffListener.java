/*
 * When an auto power-off entry is picked, this maps its label to a value through SettingStore,
 * writes it with setAutoPowerOff, closes the dialog and refreshes the list.
 */
package com.xf.sqy.app.settings2;

import android.content.DialogInterface;

/**
 * Applies the picked auto power-off label through store index 4122.
 */
final class AutoPowerOffListener implements DialogInterface.OnClickListener {

    AutoPowerOffListener(SettingView settingView, String[] values) {
        this.settingView = settingView;
        this.values = values;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	int settingIdx = 4122;
		// which indexes values, so the labels must follow the dialog's order.
		String value = values[which];
		int newVal = (Integer) settingView.settingStore.getValue(settingIdx, value);
		settingView.cameraParams.setAutoPowerOff(newVal);
		dialog.dismiss();

		settingView.extras = SettingView.buildExtras(settingView);
		if (settingView.adapter != null) {
			settingView.adapter.notifyDataSetChanged();
		}
    }

    private final String[] values;
    final SettingView settingView;
}
