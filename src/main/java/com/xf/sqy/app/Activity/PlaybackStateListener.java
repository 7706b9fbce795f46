/*
 * Camera SDK listener that relays playback state changes to PbPhotoActivity as message 10,
 * carrying only the event's value.
 */
package com.xf.sqy.app.Activity;

public final class PlaybackStateListener
        implements com.lannotix.wificam.sdk.CameraEventListener
{
    final PbPhotoActivity activity;

    public PlaybackStateListener(PbPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Only info.getValue() is forwarded, as arg1 of message 10.
     */
    public final void onEvent(com.lannotix.wificam.sdk.type.CameraEvent info) {
        this.activity.sendMessage(10, info.getValue(), 0, null);
    }
}
