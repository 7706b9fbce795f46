/*
 * Logs under one fixed tag, with the prefix joined to the message: log writes at debug level, i at
 * info level.
 */
package com.xf.sqy.app.common;

import android.util.Log;

/**
 * 日志
 * @detail The first argument is a prefix such as "[Normal] -- Main: ", written before the message.
 */
public class AppLogger {

    private static final String TAG = "SqyApp";

    public static void log(String prefix, String message) {
        Log.d(TAG, prefix + message);
    }

    public static void i(String prefix, String message) {
        Log.i(TAG, prefix + message);
    }
}
