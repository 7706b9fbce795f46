/*
 * Sets the video size from a choice dialog by passing the store's value for the clicked label to
 * the camera parameters, then queues 4117, closes the dialog and rebuilds the view's extras and
 * list.
 */
package com.xf.sqy.app.settings2;

import android.content.DialogInterface;

/**
 * Applies the picked video resolution label through store index 5; the store gives the camera's size
 * string, e.g. "1920x1080".
 */
final class VideoSizeListener implements DialogInterface.OnClickListener {

    VideoSizeListener(SettingView settingView, String[] values) {
        this.settingView = settingView;
        this.values = values;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	int settingIdx = 5;
		String value = values[which];
		// Index 5 yields a String rather than the Integer the other settings use, and any other
		// type makes this cast throw ClassCastException.
		String newVal = (String) settingView.settingStore.getValue(settingIdx, value);
		settingView.cameraParams.setVideoSize(newVal);

		// update ui
		settingView.uiHandler.obtainMessage(4117).sendToTarget();
		dialog.dismiss();

		settingView.extras = SettingView.buildExtras(settingView);
		if (settingView.adapter != null) {
			settingView.adapter.notifyDataSetChanged();
		}
    }

    private final String[] values;
    final SettingView settingView;
}
