/*
 * Flips Main's recordingFlag on each timer tick, posting status 1 when the flag was set and 0 when
 * it was clear, so successive ticks alternate.
 */
package com.xf.sqy.app.Activity;

import java.util.TimerTask;

final class ShutterBlinkTask extends TimerTask {
    final MainShutterClickListener listener;

    ShutterBlinkTask(MainShutterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.main.recordingFlag) {
            listener.main.recordingFlag = false;
            Main.postStatusMessage(listener.main, 1);
        } else {
            listener.main.recordingFlag = true;
            Main.postStatusMessage(listener.main, 0);
        }
    }
}
