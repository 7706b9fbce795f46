/*
 * Sends the speaker volume to the camera only when the user releases the slider, then shows it as
 * a label such as "75%".
 */
package com.xf.sqy.app.Activity;

import android.widget.SeekBar;

final class MainSpeakerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Main main;

    MainSpeakerSeekBarListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is read from speakerSeek rather than the seekBar argument; dragging alone sends
        // nothing.
        main.cameraSettings.setSpeakerVolume(main.speakerSeek.getProgress());
        main.speakerPercentText.setText(main.speakerSeek.getProgress() + "%");
    }
}
