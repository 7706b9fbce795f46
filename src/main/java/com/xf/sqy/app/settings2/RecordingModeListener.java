/*
 * Applies the recording mode picked in a dialog as the camera's video type. It queues 4117 only
 * for mode 2 and 4122 every time, then reloads the item list as well as extras before the adapter
 * redraws.
 */
package com.xf.sqy.app.settings2;

import android.content.DialogInterface;

/**
 * Applies the picked recording mode through store index 4105.
 */
final class RecordingModeListener implements DialogInterface.OnClickListener {

    /**
     * values must match the dialog's item order, since onClick reads values[which].
     */
    RecordingModeListener(SettingView settingView, String[] values) {
        this.settingView = settingView;
        this.values = values;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	int settingIdx = 4105;
		String value = values[which];
		// A null or non-Integer from the store makes this cast throw before any message is queued.
		int newVal = (Integer) settingView.settingStore.getValue(settingIdx, value);
		
		// The mode is set before either message is queued, so their handlers see the new mode.
		settingView.cameraParams.setVideoType(newVal);
		
		// Only recording mode 2 sends 4117, while 4122 is sent for every choice.
		if (newVal == 2) {
			// update ui
			settingView.uiHandler.obtainMessage(4117).sendToTarget();
		}
		
		settingView.uiHandler.obtainMessage(4122).sendToTarget();

		dialog.dismiss();
		
		// Items are reloaded before extras are rebuilt, which the plain listeners skip.
		settingView.items = settingView.loadItems();

		settingView.extras = SettingView.buildExtras(settingView);
		// There is no refresh without an adapter.
		if (settingView.adapter != null) {
			settingView.adapter.notifyDataSetChanged();
		}
    }

    private final String[] values;
    final SettingView settingView;
}
