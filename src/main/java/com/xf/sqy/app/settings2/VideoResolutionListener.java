/*
 * Sets the video resolution picked in a choice dialog: settingView's store turns the label into an
 * int, which goes to the camera parameters and is announced by queueing 4117 before the dialog
 * closes and the list is rebuilt.
 */
package com.xf.sqy.app.settings2;

import android.content.DialogInterface;

/**
 * Applies the picked video resolution through store index 4123 and queues 4117, the same as
 * VideoResolutionChoiceListener.
 */
final class VideoResolutionListener implements DialogInterface.OnClickListener {

    VideoResolutionListener(SettingView settingView, String[] values) {
        this.settingView = settingView;
        this.values = values;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	int settingIdx = 4123;
		String value = values[which];
		// The store must return an Integer for this label, or the unboxing cast throws.
		int newVal = (Integer) settingView.settingStore.getValue(settingIdx, value);

		settingView.cameraParams.setVideoResolution(newVal);

		// update UI
		settingView.uiHandler.obtainMessage(4117).sendToTarget();

		dialog.dismiss();

		// Extras are rebuilt after 4117 is queued, and the refresh is skipped without an adapter.
		settingView.extras = SettingView.buildExtras(settingView);
		if (settingView.adapter != null) {
			settingView.adapter.notifyDataSetChanged();
		}
    }

    /**
     * Labels in the dialog's item order; onClick reads one by the clicked position and never
     * writes the array.
     */
    private final String[] values;
    final SettingView settingView;
}
