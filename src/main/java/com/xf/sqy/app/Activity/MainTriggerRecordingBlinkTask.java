/*
 * Keeps no state of its own. It flips Main's shared recordingFlag, which the other two blink tasks
 * also change, and posts the flag's value from before the flip as 1 or 0.
 */
package com.xf.sqy.app.Activity;

import java.util.TimerTask;

final class MainTriggerRecordingBlinkTask extends TimerTask {
    final Main main;

    MainTriggerRecordingBlinkTask(Main main) {
        this.main = main;
    }

    @Override
    public final void run() {
        // Alternates recordingFlag on each tick and sends 1 or 0, running on the timer thread.
        if (main.recordingFlag) {
            main.recordingFlag = false;
            Main.postStatusMessage(main, 1);
        } else {
            main.recordingFlag = true;
            Main.postStatusMessage(main, 0);
        }
    }
}
