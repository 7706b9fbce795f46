package com.xf.sqy.app.common;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

final class ConvertCallback extends ExecuteBinaryResponseHandler {
	final VideoConverter	converter;

	ConvertCallback(VideoConverter videoconverter) {
		super();
		converter = videoconverter;
	}

	/**
	 * Clearing idle keeps ConvertTask in its wait loop until onFinish() sets it back.
	 */
	public final void onStart() {
		converter.idle = false;
	}

	public final void onFinish() {
		converter.idle = true;
	}
}
