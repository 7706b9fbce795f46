/*
 * Click handler that flips Main between its still and video preview states through Main's fields
 * and static helpers, guarded by keyEnabled. A switch stops the preview, records the new appState,
 * stops the stream and asks the camera for the other preview mode. It then reapplies the mode on
 * screen, updates the buttons and plays a beep.
 */
package com.xf.sqy.app.Activity;

import android.view.View;
import android.widget.Toast;

import com.xf.sqy.app.R;

/**
 * Toggles between still preview (state 1) and video preview (state 4). During capture or recording
 * it only shows a warning.
 */
final class MainModeToggleClickListener implements View.OnClickListener {
	final Main main;

	MainModeToggleClickListener(Main main) {
		this.main = main;
	}

	@Override
	public final void onClick(View paramView) {
		// keyEnabled blocks repeated clicks while a switch runs. Every path sets it back to true
		// at the end.
		if (!this.main.keyEnabled)
			return;
		this.main.keyEnabled = false;
		if (this.main.setupModeMenu.getVisibility() == View.VISIBLE) {
			this.main.setupModeMenu.setVisibility(View.GONE);
		}
		// If stopPreview fails, every later step is skipped, so appState and the camera mode stay
		// as they were.
		if (this.main.appState == 4) {
			// Without an active preview the mode stays as it is.
			if (!this.main.stopPreview()) {
				this.main.keyEnabled = true;
			} else {
				this.main.appState = 1;
				Main.stopStream(this.main);
				Main.switchCameraMode(this.main,
						com.lannotix.wificam.sdk.type.PreviewMode.ICH_STILL_PREVIEW_MODE);
				this.main.applyPreviewMode();
				this.main.updateModeButtons();
				this.main.focusBeepSound.start();
			}
		} else if (this.main.appState != 8 && this.main.appState != 32
				&& this.main.appState != 48) {
			if (this.main.appState == 1) {
				if (!this.main.stopPreview()) {
					this.main.keyEnabled = true;
				} else {
					this.main.appState = 4;
					Main.stopStream(this.main);
					Main.switchCameraMode(this.main,
							com.lannotix.wificam.sdk.type.PreviewMode.ICH_VIDEO_PREVIEW_MODE);
					this.main.applyPreviewMode();
					this.main.updateModeButtons();
					this.main.focusBeepSound.start();
				}
			} else if (this.main.appState == 2 || this.main.appState == 16) {
				// States 2 and 16 count as capturing. The Toast is created once and reused on
				// later clicks.
				if (this.main.capturingToast == null) {
					this.main.capturingToast = Toast.makeText(this.main,
							R.string.stream_error_capturing, Toast.LENGTH_SHORT);
				} else {
					this.main.capturingToast
							.setText(R.string.stream_error_capturing);
					this.main.capturingToast.setDuration(Toast.LENGTH_SHORT);
				}
				this.main.capturingToast.show();
			}
		} else {
			// States 8, 32 and 48 count as recording.
			if (this.main.recordingToast == null) {
				this.main.recordingToast = Toast.makeText(this.main,
						R.string.stream_error_recording, Toast.LENGTH_SHORT);
			} else {
				this.main.recordingToast
						.setText(R.string.stream_error_recording);
				this.main.recordingToast.setDuration(Toast.LENGTH_SHORT);
			}
			this.main.recordingToast.show();
		}
		// Reached on every path except the early return, so the next click is accepted again.
		this.main.keyEnabled = true;
	}
}
