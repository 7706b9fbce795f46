/*
 * Turns a click in a choice dialog into a video frame rate: settingView's store maps the clicked
 * label to an int for the camera parameters, message 4117 is queued on uiHandler, and the dialog
 * closes before the view's extras and list are rebuilt.
 */
package com.xf.sqy.app.settings2;

import android.content.DialogInterface;

/**
 * Applies the picked video frame rate label through store index 4124.
 */
final class VideoFpsListener implements DialogInterface.OnClickListener {

    VideoFpsListener(SettingView settingView, String[] values) {
        this.settingView = settingView;
        this.values = values;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	int settingIdx = 4124;
		String value = values[which];
		int newVal = (Integer) settingView.settingStore.getValue(settingIdx, value);
		settingView.cameraParams.setVideoFps(newVal);
		// the status bar shows it: update ui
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
