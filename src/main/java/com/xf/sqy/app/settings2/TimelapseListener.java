/*
 * Applies the picked timelapse to cameraParams; when it is 7, large image sizes are capped at
 * 3600x2400. It then closes the dialog and rebuilds extras. Unlike the shooting-mode listener, it
 * queues no 4118 or 4122 and does not reload items.
 */
package com.xf.sqy.app.settings2;

import android.content.DialogInterface;

/**
 * Applies the picked timelapse through store index 4109.
 */
final class TimelapseListener implements DialogInterface.OnClickListener {

    /**
     * values must follow the dialog's item order, since which indexes it.
     */
    TimelapseListener(SettingView settingView, String[] values) {
        this.settingView = settingView;
        this.values = values;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	int settingIdx = 4109;
    	String value = values[which];
		// A null or non-Integer from the store makes this cast throw before the timelapse is set.
		int newVal = (Integer) settingView.settingStore.getValue(settingIdx, value);

		// The timelapse is set before the size check, so it is stored even if that check throws.
		settingView.cameraParams.setTimelapse(newVal);
		// Timelapse 7 turns 4608x2592, 4608x3456 or 4032x3024 into 3600x2400 and queues 4116, as
		// the shooting-mode check does.
		if (newVal == 7) {
			// getImageSize must not return null here, or the equals calls throw.
			String wh = settingView.cameraParams.getImageSize();
			if (wh.equals("4608x2592") || wh.equals("4608x3456") || wh.equals("4032x3024")) {
				settingView.cameraParams.setImageSize("3600x2400");
				settingView.uiHandler.obtainMessage(4116).sendToTarget();
			}
		}

		dialog.dismiss();

		// There is no refresh without an adapter.
		settingView.extras = SettingView.buildExtras(settingView);
		if (settingView.adapter != null) {
			settingView.adapter.notifyDataSetChanged();
		}
    }

    private final String[] values;
    final SettingView settingView;
}
