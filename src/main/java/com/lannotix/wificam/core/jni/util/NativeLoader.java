/*
 * Guards System.loadLibrary with a synchronized flag so the library loads once. A failed load
 * throws before the flag is set, so a later call tries again.
 */
package com.lannotix.wificam.core.jni.util;

/**
 * Loads the camera's native library (libwificam) once, whichever JNI wrapper is used first.
 */
public class NativeLoader {
    private static boolean loaded;

    public static synchronized void loadLibraries() {
        if (!loaded) {
            System.loadLibrary("wificam");
            loaded = true;
        }
    }
}
