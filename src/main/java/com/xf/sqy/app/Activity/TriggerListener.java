package com.xf.sqy.app.Activity;

public final class TriggerListener implements
		com.lannotix.wificam.sdk.CameraEventListener {
	final Main main;

	public TriggerListener(Main main) {
		this.main = main;
	}

	@Override
	public final void onEvent(com.lannotix.wificam.sdk.type.CameraEvent event) {
		// Only posts 8209. MainMessageHandler does the work through onCameraTrigger.
		Main.postUiMessage(this.main, 8209);
	}
}
