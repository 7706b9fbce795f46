/*
 * Lazy singleton that holds strong references to the registered activities until finishActivities
 * clears them; exit finishes them and then kills the process.
 */
package com.xf.sqy.app.common;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 退出程序
 * @detail Keeps the activities that registered, to close them all when the app ends.
 */
public class ExitApp {

    private static ExitApp instance;

    private final List<Activity> activities = new LinkedList<Activity>();

    public static synchronized ExitApp getInstance() {
        if (instance == null) {
            instance = new ExitApp();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Finishes every registered activity; the process goes on. */
    public void finishActivities() {
        for (Activity activity : activities) {
            // Activities already finishing are skipped; finish only requests the close, so the
            // activity is not yet destroyed when the call returns.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /** Ends the whole app: every registered activity, then the process. */
    public void exit() {
        finishActivities();
        // Runs right after the finish requests, so activities may not complete their own shutdown
        // first.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
