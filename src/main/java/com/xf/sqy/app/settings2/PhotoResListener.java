/*
 * Unlike the Integer-valued listeners, this one gets a size String from settingStore and sets it
 * as the image size. It then queues 4116 and refreshes the list.
 */
package com.xf.sqy.app.settings2;

import android.content.DialogInterface;

/**
 * Applies the picked photo resolution label through store index 4; the store gives the camera's size
 * string, e.g. "4608x3456".
 */
final class PhotoResListener implements DialogInterface.OnClickListener {

    /**
     * values must share the dialog's item order, since which indexes it.
     */
    PhotoResListener(SettingView settingView, String[] values) {
        this.settingView = settingView;
        this.values = values;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	int settingIdx = 4;
		String value = values[which];
		// The cast expects a String here: an Integer or other type from the store makes it throw,
		// while null passes on to setImageSize.
		String newVal = (String) settingView.settingStore.getValue(settingIdx, value);
		settingView.cameraParams.setImageSize(newVal);

		// update ui
		settingView.uiHandler.obtainMessage(4116).sendToTarget();
		// 4116 is queued only after the size is set, so its handler sees the new size.
		dialog.dismiss();

		settingView.extras = SettingView.buildExtras(settingView);
		if (settingView.adapter != null) {
			settingView.adapter.notifyDataSetChanged();
		}
    }

    private final String[] values;
    final SettingView settingView;
}
