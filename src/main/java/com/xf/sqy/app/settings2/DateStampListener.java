/*
 * Converts the date stamp label chosen in a dialog into an Integer through settingStore, logs it
 * and passes it to cameraParams. It then closes the dialog and rebuilds extras so the list shows
 * the new stamp setting.
 */
package com.xf.sqy.app.settings2;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Applies the picked date stamp label through store index 3.
 */
final class DateStampListener implements DialogInterface.OnClickListener {

    /**
     * values must share the dialog's item order, since onClick reads values[which].
     */
    DateStampListener(SettingView settingView, String[] values) {
        this.settingView = settingView;
        this.values = values;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	int settingIdx = 3;
		String value = values[which];
		// which must be inside values, and the store must return an Integer for that label or the
		// cast throws.
		int newVal = (Integer) settingView.settingStore.getValue(settingIdx, value);
		// Logs the resolved value before it is applied to the camera.
		Log.d("tigertiger", "----------------value =" + newVal);
		settingView.cameraParams.setDateStamp(newVal);
		dialog.dismiss();

		// The list refresh is skipped while adapter is null.
		settingView.extras = SettingView.buildExtras(settingView);
		if (settingView.adapter != null) {
			settingView.adapter.notifyDataSetChanged();
		}
    }

    private final String[] values;
    final SettingView settingView;
}
