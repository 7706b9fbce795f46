/*
 * Resolves the ISO label picked in a dialog to an Integer through settingStore and applies it on
 * cameraParams. The dialog then closes and extras and the adapter are refreshed; no UI message is
 * queued.
 */
package com.xf.sqy.app.settings2;

import android.content.DialogInterface;

/**
 * Applies the picked ISO through store index 4100.
 */
final class IsoListener implements DialogInterface.OnClickListener {

    /**
     * values must follow the dialog's item order because onClick reads it by which.
     */
    IsoListener(SettingView settingView, String[] values) {
        this.settingView = settingView;
        this.values = values;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	int settingIdx = 4100;
		String value = values[which];
		// The store must return an Integer for this label, or the unboxing cast throws.
		int newVal = (Integer) settingView.settingStore.getValue(settingIdx, value);

		// The value is applied before dismiss, so if this call throws, the dialog stays showing.
		settingView.cameraParams.setIso(newVal);
		dialog.dismiss();

		// Extras are rebuilt after the change, and there is no refresh without an adapter.
		settingView.extras = SettingView.buildExtras(settingView);
		if (settingView.adapter != null) {
			settingView.adapter.notifyDataSetChanged();
		}
    }

    private final String[] values;
    final SettingView settingView;
}
