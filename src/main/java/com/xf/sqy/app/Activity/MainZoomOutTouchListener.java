/*
 * Zooms out while the button is held. A press sends zoom(0) and shows the pressed image, and a
 * release sends zoom(2), shows the released image and stamps lastClickTime.
 */
package com.xf.sqy.app.Activity;

import android.view.MotionEvent;
import android.view.View;

import com.xf.sqy.app.R;
import com.xf.sqy.app.common.AppLogger;

final class MainZoomOutTouchListener implements View.OnTouchListener {
    final Main main;

    MainZoomOutTouchListener(Main main) {
        this.main = main;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Any event within 500 ms of the last stamp is consumed and the keys are enabled again; a
        // press 300 ms after a release or a shutter click is ignored.
        if (System.currentTimeMillis() - main.lastClickTime < 500) {
            AppLogger.log("[Abnormal] -- Main: ", "repeat click: timeInterval < 1000");
            main.keyEnabled = true;
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            main.zoomOutButton.setBackgroundResource(R.drawable.zoom_out_press);
            main.cameraSettings.zoom(0);
            // Returning false leaves the event unconsumed by this listener.
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            main.cameraSettings.zoom(2);
            main.zoomOutButton.setBackgroundResource(R.drawable.zoom_out_release);
            main.lastClickTime = System.currentTimeMillis();
        }
        return false;
    }
}
