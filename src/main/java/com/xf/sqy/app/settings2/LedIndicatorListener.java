/*
 * Maps the status LED label picked in a dialog to an Integer through settingStore and applies it
 * on cameraParams. It then closes the dialog and rebuilds extras so the list shows the new value.
 */
package com.xf.sqy.app.settings2;

import android.content.DialogInterface;

/**
 * Applies the picked status LED label through store index 4118.
 */
final class LedIndicatorListener implements DialogInterface.OnClickListener {

    /**
     * values is read through the dialog's which, so it must keep the item order.
     */
    LedIndicatorListener(SettingView settingView, String[] values) {
        this.settingView = settingView;
        this.values = values;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	int settingIdx = 4118;
		String value = values[which];
		// The unboxing cast throws if the store gives null or a non-Integer for this label.
		int newVal = (Integer) settingView.settingStore.getValue(settingIdx, value);
		settingView.cameraParams.setLedIndicator(newVal);
		dialog.dismiss();

		settingView.extras = SettingView.buildExtras(settingView);
		if (settingView.adapter != null) {
			settingView.adapter.notifyDataSetChanged();
		}
    }

    private final String[] values;
    final SettingView settingView;
}
