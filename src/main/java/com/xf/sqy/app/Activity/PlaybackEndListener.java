/*
 * Camera SDK listener for PbPhotoActivity that turns a playback-end event into message 12 and
 * ignores the event's contents.
 */
package com.xf.sqy.app.Activity;

public final class PlaybackEndListener implements com.lannotix.wificam.sdk.CameraEventListener {
	final PbPhotoActivity activity;

	public PlaybackEndListener(PbPhotoActivity ac) {
		activity = ac;
	}

	/**
	 * Any event posts code 12, which tears down video and returns to the pager.
	 */
	@Override
	public final void onEvent(com.lannotix.wificam.sdk.type.CameraEvent event) {
		activity.sendMessage(12, 0, 0, null);
	}
}
