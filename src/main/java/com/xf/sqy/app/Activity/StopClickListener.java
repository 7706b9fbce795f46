/*
 * Acts on the stop button by appState. States 4, 1, 8, 32 and 48 post message 3, so
 * MainMessageHandler stops preview and stream and finishes the activity. State 16 finishes at
 * once, and state 2 only shows a capturing warning.
 */
package com.xf.sqy.app.Activity;

import android.view.View;
import android.widget.Toast;

import com.xf.sqy.app.R;

final class StopClickListener implements View.OnClickListener {
	final Main main;

	StopClickListener(Main main) {
		this.main = main;
	}

	@Override
	public final void onClick(View paramView) {
		// The click is ignored while keys are locked or the playback screen is starting.
		if ((this.main.keyEnabled) && (!this.main.playbackStarting)) {
			// Keys stay locked while the click is handled and are unlocked again on both exits.
			this.main.keyEnabled = false;
			if ((this.main.appState == 4) || (this.main.appState == 1)
					|| (this.main.appState == 8) || (this.main.appState == 32)
					|| (this.main.appState == 48)) {
				Main.postUiMessage(this.main, 3);
			} else {
				if (this.main.appState == 16) {
					this.main.finish();
				} else {
					if (this.main.appState != 2) {
						this.main.keyEnabled = true;
						return;
					}
					// One Toast is kept and reused, so repeated presses update it instead of
					// queueing new ones.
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
			}
			this.main.keyEnabled = true;
		}
	}
}
