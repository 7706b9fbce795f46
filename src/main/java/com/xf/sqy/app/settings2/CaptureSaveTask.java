/*
 * Runnable meant to run on a worker thread. It only triggers the capture with argument 1, and on
 * refusal it logs the failure and posts 4104 through the given handler, so recovery runs on that
 * handler's thread.
 */
package com.xf.sqy.app.settings2;

import android.os.Handler;

import com.xf.sqy.app.Activity.Main;
import com.xf.sqy.app.common.AppLogger;

/**
 * Takes the photo on the camera, off the UI thread. The camera stores it and reports capture-done,
 * which comes back to Main as message 4104 and brings the still preview back; when the camera
 * refuses the capture, 4104 is posted here so that the screen does not stay in the capturing state.
 */
public final class CaptureSaveTask implements Runnable {
    private final Main main;
    /**
     * Receives the 4104 fallback message; its looper decides which thread handles it.
     */
    private final Handler handler;

    public CaptureSaveTask(Main main, Handler handler) {
        this.main = main;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Only a false result posts 4104 from here, so on success this task adds no second
        // message.
        if (!main.cameraSettings.triggerCapture(1)) {
            AppLogger.log("[Error] -- CaptureSaveTask: ", "capture failed");
            handler.obtainMessage(4104).sendToTarget();
        }
    }
}
