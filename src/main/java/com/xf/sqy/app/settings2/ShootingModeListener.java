/*
 * Applies the shooting mode picked in a dialog as the camera's photo type. When mode 3 meets
 * timelapse 7, it shrinks the image size. It always queues 4118 and 4122 on uiHandler, then
 * reloads items, rebuilds extras and redraws the list.
 */
package com.xf.sqy.app.settings2;

import android.content.DialogInterface;

/**
 * Applies the picked shooting mode through store index 4108.
 */
final class ShootingModeListener implements DialogInterface.OnClickListener {

    /**
     * values must match the dialog's item order, because onClick reads values[which].
     */
    ShootingModeListener(SettingView settingView, String[] values) {
        this.settingView = settingView;
        this.values = values;
    }

    public final void onClick(DialogInterface dialog, int which) {
    	int settingIdx = 4108;
    	String value = values[which];
		// A null or non-Integer from the store makes this cast throw before anything is set.
		int newVal = (Integer) settingView.settingStore.getValue(settingIdx, value);

		// The mode is set first, so the size check below and the queued messages all act on the
		// new mode.
		settingView.cameraParams.setPhotoType(newVal);
		// With shooting mode 3 and timelapse 7, any of the three listed sizes falls back to 3600x2400 and
		// 4116 is queued, so 4608x3456 becomes 3600x2400; getImageSize must not return null.
		if (newVal == 3 && settingView.cameraParams.getTimelapse() == 7) {
			String wh = settingView.cameraParams.getImageSize();
			// Any other size, 3600x2400 included, is left as it is, and no 4116 is queued for it.
			if (wh.equals("4608x2592") || wh.equals("4608x3456") || wh.equals("4032x3024")) {
				settingView.cameraParams.setImageSize("3600x2400");
				settingView.uiHandler.obtainMessage(4116).sendToTarget();
			}
		}

		// update ui
		settingView.uiHandler.obtainMessage(4118).sendToTarget();

		// update ui
		settingView.uiHandler.obtainMessage(4122)
				.sendToTarget();

		dialog.dismiss();
		
		// 4118 and 4122 are always queued, and items are reloaded before extras.
		settingView.items = settingView.loadItems();

		settingView.extras = SettingView.buildExtras(settingView);
		if (settingView.adapter != null) {
			settingView.adapter.notifyDataSetChanged();
		}
    }

    private final String[] values;
    final SettingView settingView;
}
