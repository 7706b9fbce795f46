package com.xf.sqy.app.common;

final class ConvertCallback extends a.c {
	final VideoConverter	converter;

	ConvertCallback(VideoConverter videoconverter) {
		super();
		converter = videoconverter;
	}

	/**
	 * Clearing idle keeps ConvertTask in its wait loop until b() sets it back.
	 */
	public final void a() {
		converter.idle = false;
	}

	public final void b() {
		converter.idle = true;
	}
}
