/*
 * Looks up the delay timer label in settingStore and applies the Integer to cameraParams. Unlike
 * the plain listeners, it also queues message 4118 on uiHandler before the dialog closes and the
 * settings list is refreshed.
 */
package com.xf.sqy.app.settings2;

import android.content.DialogInterface;

/**
 * Applies the picked delay timer label through store index 6.
 */
final class DelayTimerListener implements DialogInterface.OnClickListener {

    /**
     * The dialog's which indexes values, so the array must match the dialog's item order.
     */
    DelayTimerListener(SettingView settingView, String[] values) {
        this.settingView = settingView;
        this.values = values;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	int settingIdx = 6;
    	String value = values[which];
    	// Index 6 must map the label to an Integer; a null or other type makes this cast throw.
    	int newVal = (Integer) settingView.settingStore.getValue(settingIdx, value);

    	settingView.cameraParams.setDelayTimer(newVal);

		// update ui
		settingView.uiHandler.obtainMessage(4118).sendToTarget();

		// sendToTarget above only queues 4118 on uiHandler; the message is not handled within this
		// call.
		dialog.dismiss();

		// Extras are rebuilt after the change, and the refresh is skipped without an adapter.
		settingView.extras = SettingView.buildExtras(settingView);
		if (settingView.adapter != null) {
			settingView.adapter.notifyDataSetChanged();
		}
    }

    private final String[] values;
    final SettingView settingView;
}
