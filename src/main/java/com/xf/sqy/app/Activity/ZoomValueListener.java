/*
 * Forwards each camera zoom event's value as arg1 of message 8213 to uiHandler, where
 * MainMessageHandler shows it as the magnification.
 */
package com.xf.sqy.app.Activity;

public final class ZoomValueListener implements com.lannotix.wificam.sdk.CameraEventListener {
	final Main main;

	public ZoomValueListener(Main main) {
		this.main = main;
	}

	@Override
	public final void onEvent(com.lannotix.wificam.sdk.type.CameraEvent event) {
		this.main.uiHandler.obtainMessage(8213, event.getValue(), 0).sendToTarget();
	}
}
