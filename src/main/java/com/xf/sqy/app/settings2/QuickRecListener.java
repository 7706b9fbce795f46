/*
 * Sets quick record from a dialog pick: settingStore maps the label to an Integer for
 * cameraParams, and then the dialog closes and extras and the list are refreshed.
 */
package com.xf.sqy.app.settings2;

import android.content.DialogInterface;

/**
 * Applies the picked quick record label through store index 4130.
 */
final class QuickRecListener implements DialogInterface.OnClickListener {

    /**
     * values must follow the dialog's item order, because which indexes it.
     */
    QuickRecListener(SettingView settingView, String[] values) {
        this.settingView = settingView;
        this.values = values;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	int settingIdx = 4130;
		String value = values[which];
		// The cast throws if the store returns null or a non-Integer for this label.
		int newVal = (Integer) settingView.settingStore.getValue(settingIdx, value);
		settingView.cameraParams.setQuickRec(newVal);
		dialog.dismiss();

		settingView.extras = SettingView.buildExtras(settingView);
		if (settingView.adapter != null) {
			settingView.adapter.notifyDataSetChanged();
		}
    }

    private final String[] values;
    final SettingView settingView;
}
