/*
 * Camera event listener that ignores the event's contents and only hands code 8224 to Main's UI
 * message queue.
 */
package com.xf.sqy.app.Activity;

public final class CaptureAllowedListener implements
		com.lannotix.wificam.sdk.CameraEventListener {
	final Main main;

	public CaptureAllowedListener(Main main) {
		this.main = main;
	}

	@Override
	public final void onEvent(com.lannotix.wificam.sdk.type.CameraEvent event) {
		// Only posts 8224. MainMessageHandler then moves state 16 back to still preview.
		Main.postUiMessage(this.main, 8224);
	}
}
