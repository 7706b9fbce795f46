/*
 * Binary-load callback for ffmpeg.loadBinary whose start and finish hooks do nothing, so loading
 * gives no UI feedback.
 */
package com.xf.sqy.app.common;

import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

final class NoOpListener extends LoadBinaryResponseHandler {
	final VideoConverter	converter;

	NoOpListener(VideoConverter videoconverter) {
		super();
		converter = videoconverter;
	}

	public final void onStart() {
	}

	public final void onFinish() {
	}
}
