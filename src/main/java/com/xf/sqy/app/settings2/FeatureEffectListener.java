/*
 * Applies a feature effect picked from a dialog; for effect 1 it first sets white balance 1 as
 * well. Because two settings may change, the item list is reloaded before extras are rebuilt and
 * the adapter redrawn.
 */
package com.xf.sqy.app.settings2;

import android.content.DialogInterface;

/**
 * Dialog click listener that writes through the store, camera params and list state held by
 * settingView.
 */
final class FeatureEffectListener implements DialogInterface.OnClickListener {

    /**
     * values must keep the dialog's item order, since onClick reads values[which].
     */
    FeatureEffectListener(SettingView settingView, String[] values) {
        this.settingView = settingView;
        this.values = values;
    }

    public final void onClick(DialogInterface dialog, int which) {
       	int settingIdx = 4113;
		String value = values[which];
		// The store must return an Integer for this label, or the unboxing cast throws before any
		// setting changes.
		int newVal = (Integer) settingView.settingStore.getValue(settingIdx, value);
		// Choosing effect 1 also forces white balance 1, set before the effect value.
		if (newVal == 1) {
			settingView.cameraParams.setWhiteBalance(1);
		}

		settingView.cameraParams.setFeatureEffect(newVal);
		dialog.dismiss();

		// Items are reloaded before extras, because white balance may have changed too.
		settingView.items = settingView.loadItems();

		settingView.extras = SettingView.buildExtras(settingView);
		if (settingView.adapter != null) {
			settingView.adapter.notifyDataSetChanged();
		}
    }

    private final String[] values;
    final SettingView settingView;
}
