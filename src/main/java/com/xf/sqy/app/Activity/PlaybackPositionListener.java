/*
 * Camera SDK listener that forwards playback progress to PbPhotoActivity as message 11, with the
 * event's value as arg1 and the truncated percentage as arg2.
 */
package com.xf.sqy.app.Activity;

public final class PlaybackPositionListener
        implements com.lannotix.wificam.sdk.CameraEventListener
{
    final PbPhotoActivity activity;

    public PlaybackPositionListener(PbPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * info.getFraction() times 100, truncated; 0.257 gives 25. The result is sent as arg2 of message 11.
     */
    public final void onEvent(com.lannotix.wificam.sdk.type.CameraEvent info) {
        int percent = new Double(info.getFraction() * 100.0D).intValue();
        this.activity.sendMessage(11, info.getValue(), percent, null);
    }
}
