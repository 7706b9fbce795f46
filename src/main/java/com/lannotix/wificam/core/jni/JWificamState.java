/*
 * Queries two recording states of a camera session, movie recording and time-lapse video, through
 * native calls whose response strings ResponseParser turns into booleans.
 */
package com.lannotix.wificam.core.jni;

import com.lannotix.wificam.api.exception.SessionException;
import com.lannotix.wificam.core.jni.parser.ResponseParser;
import com.lannotix.wificam.core.jni.util.NativeLoader;

public class JWificamState {
    static {
        NativeLoader.loadLibraries();
    }

    private static native String isMovieRecording(int sessionID);

    private static native String isTimeLapseVideoOn(int sessionID);

    /**
     * Only SessionException is rethrown; every other exception is printed and reported as false,
     * so false can mean either off or unknown, here and in isRecording.
     */
    public static boolean isTimeLapseOn(int sessionID) throws SessionException {
        String errcode = isTimeLapseVideoOn(sessionID);
        try {
            return ResponseParser.parseBoolean(errcode);
        } catch (SessionException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isRecording(int sessionID) throws SessionException {
        String errcode = isMovieRecording(sessionID);
        try {
            return ResponseParser.parseBoolean(errcode);
        } catch (SessionException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
