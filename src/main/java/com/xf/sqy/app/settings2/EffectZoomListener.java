/*
 * Sets digital zoom from a dialog pick: settingStore maps the label to an Integer, cameraParams
 * receives it, and then the dialog closes and the list is rebuilt.
 */
package com.xf.sqy.app.settings2;

import android.content.DialogInterface;

/**
 * Applies the picked digital zoom label through store index 4129.
 */
final class EffectZoomListener implements DialogInterface.OnClickListener {

    /**
     * values must keep the dialog's item order, as which indexes it directly.
     */
    EffectZoomListener(SettingView settingView, String[] values) {
        this.settingView = settingView;
        this.values = values;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	int settingIdx = 4129;
		String value = values[which];
		// A label the store cannot map to an Integer makes this unboxing cast throw before the
		// dialog is dismissed.
		int newVal = (Integer) settingView.settingStore.getValue(settingIdx, value);
		settingView.cameraParams.setEffectZoom(newVal);
		dialog.dismiss();

		settingView.extras = SettingView.buildExtras(settingView);
		// notifyDataSetChanged runs only once an adapter exists.
		if (settingView.adapter != null) {
			settingView.adapter.notifyDataSetChanged();
		}
    }

    private final String[] values;
    final SettingView settingView;
}
