/*
 * Reports whether the app is in the background. It asks ActivityManager for the single most recent
 * running task and compares that task's top activity package with the app's own, logging the
 * outcome.
 */
package com.xf.sqy.app.common;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import java.util.List;

public final class ForegroundChecker {
	public static boolean isInBackground(Context context) {
		boolean isInBackground = false;

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
		// An empty task list leaves the result false, so the app counts as in the foreground.
		if ( !runningTaskInfo.isEmpty() ) {
			ComponentName topActivity = runningTaskInfo.get(0).topActivity;
			if ( !topActivity.getPackageName().equals(context.getPackageName()) ) {
				isInBackground = true;
			}
		}

		if ( isInBackground ) {
			Log.e("bluefox" , "running in background");
		} else {
			Log.e("bluefox" , "running in foreground");
		}

		return isInBackground;
	}
}
