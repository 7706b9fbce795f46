/*
 * Advances from the start screen by sending message 1 through AppStart, only while connected;
 * otherwise the click does nothing.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

final class AppStartNextClickListener implements View.OnClickListener {
    final AppStart appStart;

    AppStartNextClickListener(AppStart appStart) {
        this.appStart = appStart;
    }

    @Override
    public final void onClick(View v) {
        if (appStart.connected) {
            appStart.sendMessage(1);
        }
    }
}
