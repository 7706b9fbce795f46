/*
 * Camera SDK listener that reports the camera's seamless-full event to Main, ignoring the event's
 * contents.
 */
package com.xf.sqy.app.Activity;

public final class SeamlessFullListener implements
		com.lannotix.wificam.sdk.CameraEventListener {
	final Main main;

	public SeamlessFullListener(Main main) {
		this.main = main;
	}

	@Override
	public final void onEvent(com.lannotix.wificam.sdk.type.CameraEvent event) {
		// Only posts 8214. MainMessageHandler stops recording in state 8 and shows the
		// seamless-full toast.
		Main.postUiMessage(this.main, 8214);
	}
}
