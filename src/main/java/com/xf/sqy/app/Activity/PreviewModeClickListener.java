/*
 * Closes the main setup menu. Preview reopens in still mode when appState is 1 and in video mode
 * otherwise, and then key input is unlocked again.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

final class PreviewModeClickListener implements View.OnClickListener {
	final Main main;

	PreviewModeClickListener(Main main) {
		this.main = main;
	}

	@Override
	public final void onClick(View paramView) {

		if (this.main.appState == 1)
			Main.switchCameraMode(this.main,
					com.lannotix.wificam.sdk.type.PreviewMode.ICH_STILL_PREVIEW_MODE);
		else
			Main.switchCameraMode(this.main,
					com.lannotix.wificam.sdk.type.PreviewMode.ICH_VIDEO_PREVIEW_MODE);
		this.main.applyPreviewMode();
		this.main.setupMainMenu.setVisibility(View.GONE);
		this.main.keyEnabled = true;
	}
}
