package com.xf.sqy.app.Activity;

import java.util.TimerTask;

/**
 * Runs on the Timer thread once a second. It flips recordingFlag, so the status message alternates
 * between 1 and 0.
 */
final class BlinkTimerTask extends TimerTask {
	final MainMessageHandler handler;

	BlinkTimerTask(MainMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		if (this.handler.main.recordingFlag) {
			this.handler.main.recordingFlag = false;
			Main.postStatusMessage(this.handler.main, 1);
			return;
		}
		this.handler.main.recordingFlag = true;
		Main.postStatusMessage(this.handler.main, 0);
	}
}
