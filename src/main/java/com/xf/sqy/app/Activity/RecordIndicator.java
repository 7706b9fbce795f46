/*
 * Holds a reference to Main and changes only its zoomBar. onRecordStop never hides the bar, so for
 * other camera models it stays as onRecordStart left it.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

/**
 * What the screen changes when the camera starts or stops a recording by itself (events 4112,
 * 4103, 8214): as with the shutter, the zoom bar is hidden while recording and comes back after
 * it only for camera model 1.
 */
final class RecordIndicator {
    final Main main;

    RecordIndicator(Main main) {
        this.main = main;
    }

    void onRecordStart() {
        main.zoomBar.setVisibility(View.GONE);
    }

    void onRecordStop() {
        if (main.globalApp.getCameraModel() == 1) {
            main.zoomBar.setVisibility(View.VISIBLE);
        }
    }
}
