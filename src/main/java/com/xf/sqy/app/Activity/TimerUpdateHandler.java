/*
 * Updates the recording timer on message 2 while appState is 8, 32 or 48. It counts elapsedSeconds
 * up and restarts it at the end of each loop segment. In state 32 it shows timerLimitSeconds
 * counting down instead of the elapsed time.
 */
package com.xf.sqy.app.Activity;

import android.os.Handler;
import android.os.Message;

import com.xf.sqy.app.R;

final class TimerUpdateHandler extends Handler {
	final Main main;

	private TimerUpdateHandler(Main main) {
		this.main = main;
	}

	TimerUpdateHandler(Main main, byte unused) {
		this(main);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			if (main.appState == 8 || main.appState == 32
					|| main.appState == 48) {
				// An arg1 of 1 leaves the capture button icon unchanged, and any other value sets
				// stop_off.
				if (msg.arg1 != 1) {
					main.captureButton
							.setBackgroundResource(R.drawable.stop_off);
				}

				main.elapsedSeconds = (1 + main.elapsedSeconds);
				// Each limit belongs to one loop duration index (300 to 0, 1200 to 1, 3600 to 2,
				// 7200 to 3) and applies only in video record mode 3. With index 1, for example,
				// the counter passes 300 and resets at 1200.
				int i1 = main.elapsedSeconds;
				// Restart the counter when a loop-recording segment of the selected length ends
				if (i1 == 300) {
					if (main.cameraSettings.getVideoRecordMode() == 3) {
						if (main.cameraSettings.getLoopDurationIndex() == 0) {
							main.elapsedSeconds = 0;
						}
					}
				} else if (i1 == 1200) {
					if (main.cameraSettings.getVideoRecordMode() == 3) {
						if (main.cameraSettings.getLoopDurationIndex() == 1) {
							main.elapsedSeconds = 0;
						}
					}
				} else if (i1 == 3600) {
					if (main.cameraSettings.getVideoRecordMode() == 3) {
						if (main.cameraSettings.getLoopDurationIndex() == 2) {
							main.elapsedSeconds = 0;
						}
					}
				} else if (i1 == 7200) {
					if (main.cameraSettings.getVideoRecordMode() == 3) {
						if (main.cameraSettings.getLoopDurationIndex() == 3) {
							main.elapsedSeconds = 0;
						}
					}
				}

				if (main.appState == 32) {
					main.timerLimitSeconds = (-1 + main.timerLimitSeconds);

					// The countdown stops at 0: from 1 it shows 0, and later messages keep showing
					// 0.
					if (main.timerLimitSeconds < 0)
						main.timerLimitSeconds = 0;
					main.videoHdText.setText(main.infoProvider
							.formatTime(main.timerLimitSeconds));
				} else {
					main.videoHdText.setText(main.infoProvider
							.formatTime(main.elapsedSeconds));
				}
			}
			break;
		default:
			break;
		}
	}
}
