/*
 * Sends the message at FINE level to the java.util.logging logger named by tag, so it appears only
 * where that logger's level admits FINE.
 */
package com.lannotix.wificam.core;

/**
 * Debug log of the SDK. It writes through java.util.logging, which works on Android and on a plain
 * JVM alike (android.util.Log needs the Android runtime's natives).
 */
public class Logger {
    public static void log(String tag, String msg) {
        java.util.logging.Logger.getLogger(tag).fine(msg);
    }
}
