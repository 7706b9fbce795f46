/*
 * Seek bar listener that passes the mic bar's final position to Main's camera settings as the mic
 * volume and shows it in the percent label.
 */
package com.xf.sqy.app.Activity;

import android.widget.SeekBar;

final class MainMicSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Main main;

    MainMicSeekBarListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Volume is sent only when the drag ends, not on every progress change. The label shows the
     * same value with a percent sign.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The value is read from main.micSeek, not from the seekBar passed in.
        main.cameraSettings.setMicVolume(main.micSeek.getProgress());
        main.micPercentText.setText(main.micSeek.getProgress() + "%");
    }
}
