package com.xf.sqy.app.common;

/**
 * Both callbacks are empty, so nothing reported to this listener affects the dialog flow.
 */
final class NoOpListener extends a.j {
	final VideoConverter	converter;

	NoOpListener(VideoConverter videoconverter) {
		super();
		converter = videoconverter;
	}

	public final void a() {
	}

	public final void b() {
	}
}
