/*
 * Applies exposure compensation picked from a dialog. settingStore maps the label to an Integer
 * for cameraParams, message 8193 is queued on uiHandler, and then the dialog closes and extras and
 * the adapter are refreshed.
 */
package com.xf.sqy.app.settings2;

import android.content.DialogInterface;

/**
 * Applies the picked EV through store index 4097 and queues 8193.
 */
final class EvListener implements DialogInterface.OnClickListener {

    /**
     * values must follow the dialog's item order, since which indexes it directly.
     */
    EvListener(SettingView settingView, String[] values) {
        this.settingView = settingView;
        this.values = values;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	int settingIdx = 4097;
		String value = values[which];
		// The store must return an Integer for this label, or the unboxing cast throws.
		int newVal = (Integer) settingView.settingStore.getValue(settingIdx, value);
		// The value reaches the camera before 8193 is queued, so whatever handles 8193 sees the
		// new EV.
		settingView.cameraParams.setEv(newVal);

		// update UI
		settingView.uiHandler.obtainMessage(8193).sendToTarget();

		dialog.dismiss();

		// Extras are rebuilt after 8193 is queued, and the refresh is skipped without an adapter.
		settingView.extras = SettingView.buildExtras(settingView);
		if (settingView.adapter != null) {
			settingView.adapter.notifyDataSetChanged();
		}
    }

    private final String[] values;
    final SettingView settingView;
}
