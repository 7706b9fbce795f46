/*
 * Seek bar listener that sends the brightness bar's final position to Main's camera settings and
 * copies it into the percent label.
 */
package com.xf.sqy.app.Activity;

import android.widget.SeekBar;

final class MainBrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Main main;

    MainBrightnessSeekBarListener(Main main) {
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
        // Brightness is sent only when the drag ends, not on every progress change. The label
        // shows the same value with a percent sign.
        main.cameraSettings.setBrightness(main.brightnessSeek.getProgress());
        main.brightnessPercentText.setText(main.brightnessSeek.getProgress() + "%");
    }
}
