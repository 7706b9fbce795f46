/*
 * Sets white balance from a choice dialog: settingView's store maps the clicked label to an int
 * for the camera parameters, message 4115 rather than 4117 is queued on uiHandler, and the dialog
 * closes before the view's extras and list are rebuilt.
 */
package com.xf.sqy.app.settings2;

import android.content.DialogInterface;

/**
 * Applies the picked white balance through store index 1 and queues 4115.
 */
final class WhiteBalanceListener implements DialogInterface.OnClickListener {

    WhiteBalanceListener(SettingView settingView, String[] values) {
        this.settingView = settingView;
        this.values = values;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	int settingIdx = 1;
		String value = values[which];
		// The store must return an Integer for this label, or the unboxing cast throws.
		int newVal = (Integer) settingView.settingStore.getValue(settingIdx, value);
		settingView.cameraParams.setWhiteBalance(newVal);

		// update ui
		settingView.uiHandler.obtainMessage(4115)
				.sendToTarget();

		dialog.dismiss();

		// Extras are rebuilt after 4115 is queued, and the refresh is skipped without an adapter.
		settingView.extras = SettingView.buildExtras(settingView);
		if (settingView.adapter != null) {
			settingView.adapter.notifyDataSetChanged();
		}
    }

    /**
     * Kept in the dialog's item order, so the clicked position picks its label.
     */
    private final String[] values;
    final SettingView settingView;
}
