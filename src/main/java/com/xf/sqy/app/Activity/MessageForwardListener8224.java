package com.xf.sqy.app.Activity;

public final class MessageForwardListener8224 implements
		com.lannotix.wificam.sdk.CameraEventListener {
	final Main main;

	public MessageForwardListener8224(Main paramMain) {
		this.main = paramMain;
	}

	@Override
	public final void onEvent(com.lannotix.wificam.sdk.type.CameraEvent event) {
		// Only posts 8224. MainMessageHandler then moves state 16 back to still preview.
		Main.postUiMessage(this.main, 8224);
	}
}
