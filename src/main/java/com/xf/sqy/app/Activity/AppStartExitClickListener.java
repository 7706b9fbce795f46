/*
 * Exits the app from the start screen, but only once connected; otherwise the click is ignored.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

import com.xf.sqy.app.core.model.CameraState;
import com.xf.sqy.app.common.ExitApp;

final class AppStartExitClickListener implements View.OnClickListener {
    final AppStart appStart;

    AppStartExitClickListener(AppStart appStart) {
        this.appStart = appStart;
    }

    @Override
    public final void onClick(View v) {
        if (appStart.connected) {
            // A new CameraState is built only to call disconnect before the whole app exits.
            CameraState cameraState = new CameraState();
            cameraState.disconnect();
            ExitApp.getInstance().exit();
        }
    }
}
