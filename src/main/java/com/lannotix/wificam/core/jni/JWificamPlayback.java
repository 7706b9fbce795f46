/*
 * Wraps the native playback calls for a camera session: deleting and downloading camera files,
 * cancelling a download, reading thumbnail and quick-view image bytes, and listing files. Each
 * public method calls its private native counterpart, which returns a response string, then hands
 * that string to ResponseParser to get a boolean, int or string. The exception types listed in
 * each method's throws clause are rethrown to the caller, while any other exception is printed and
 * turned into a fallback of false, -1 or null.
 */
package com.lannotix.wificam.core.jni;

import com.lannotix.wificam.api.exception.BufferException;
import com.lannotix.wificam.api.exception.CameraException;
import com.lannotix.wificam.api.exception.CommandException;
import com.lannotix.wificam.api.exception.FileAccessException;
import com.lannotix.wificam.api.exception.FileListException;
import com.lannotix.wificam.api.exception.FileOperationException;
import com.lannotix.wificam.api.exception.SessionException;
import com.lannotix.wificam.core.jni.parser.ResponseParser;
import com.lannotix.wificam.core.jni.util.NativeLoader;

public class JWificamPlayback {
    static {
        // Runs once when the class is initialised, so the libraries are loaded before the first
        // native method below can be called.
        NativeLoader.loadLibraries();
    }

    private static native String cancelFileDownload(int sessionID);

    private static native String deleteFile(int sessionID, String filepath);

    private static native String downloadFile(int sessionID, String srcFilepath, String dstFilepath);

    private static native String getQuickView(int sessionID, String filepath, byte[] imgData);

    private static native String getThumbnail(int sessionID, String filepath, byte[] imgData);

    private static native String listFiles(int sessionID, int cmd);

    /**
     * Cancels a running download on the session. The native call sits outside the try, so anything
     * it throws reaches the caller unchanged rather than becoming false.
     */
    public static boolean abortFileDownload(int sessionID)
            throws CameraException, FileOperationException, SessionException, CommandException {
        String errcode = cancelFileDownload(sessionID);
        // The specific catches below must stay ahead of the catch of Exception; otherwise the
        // checked parse failures would be swallowed and reported as a plain false.
        try {
            return ResponseParser.parseBoolean(errcode);
        } catch (CameraException e) {
            throw e;
        } catch (FileOperationException e) {
            throw e;
        } catch (SessionException e) {
            throw e;
        } catch (CommandException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the file at filepath on the camera; the result comes from the parsed response, and
     * false is also what an unexpected parse error produces.
     */
    public static boolean removeFile(int sessionID, String filepath)
            throws CameraException, FileOperationException, SessionException, CommandException, FileAccessException {
        String errcode = deleteFile(sessionID, filepath);
        try {
            return ResponseParser.parseBoolean(errcode);
        } catch (CameraException e) {
            throw e;
        } catch (FileOperationException e) {
            throw e;
        } catch (SessionException e) {
            throw e;
        } catch (CommandException e) {
            throw e;
        } catch (FileAccessException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Downloads srcFilepath from the camera to dstFilepath, passing both paths to the native layer
     * as given.
     */
    public static boolean saveFile(int sessionID, String srcFilepath, String dstFilepath)
            throws CameraException, FileOperationException, SessionException, CommandException, FileAccessException {
        String errcode = downloadFile(sessionID, srcFilepath, dstFilepath);
        try {
            return ResponseParser.parseBoolean(errcode);
        } catch (CameraException e) {
            throw e;
        } catch (FileOperationException e) {
            throw e;
        } catch (SessionException e) {
            throw e;
        } catch (CommandException e) {
            throw e;
        } catch (FileAccessException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The native layer writes the thumbnail bytes into the caller's imgData, so the array must be
     * allocated before the call; the parsed integer is returned, and -1 is the result when parsing
     * fails in an unexpected way.
     */
    public static int readThumbnail(int sessionID, String filepath, byte[] imgData)
            throws CameraException, FileOperationException, CommandException, FileAccessException,
            BufferException, SessionException {
        String errcode = getThumbnail(sessionID, filepath, imgData);
        try {
            return ResponseParser.parseInt(errcode);
        } catch (CameraException e) {
            throw e;
        } catch (FileOperationException e) {
            throw e;
        } catch (CommandException e) {
            throw e;
        } catch (FileAccessException e) {
            throw e;
        } catch (BufferException e) {
            throw e;
        } catch (SessionException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Same contract as readThumbnail, but imgData receives the quick-view image instead.
     */
    public static int readQuickView(int sessionID, String filepath, byte[] imgData)
            throws CameraException, FileOperationException, CommandException, FileAccessException,
            BufferException, SessionException {
        String errcode = getQuickView(sessionID, filepath, imgData);
        try {
            return ResponseParser.parseInt(errcode);
        } catch (CameraException e) {
            throw e;
        } catch (FileOperationException e) {
            throw e;
        } catch (CommandException e) {
            throw e;
        } catch (FileAccessException e) {
            throw e;
        } catch (BufferException e) {
            throw e;
        } catch (SessionException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns the parsed file listing selected by cmd, or null if parsing fails unexpectedly; cmd
     * is forwarded to the native layer unchanged.
     */
    public static String readFileList(int sessionID, int cmd)
            throws CameraException, CommandException, FileListException, SessionException {
        String errcode = listFiles(sessionID, cmd);
        try {
            return ResponseParser.parseString(errcode);
        } catch (CameraException e) {
            throw e;
        } catch (CommandException e) {
            throw e;
        } catch (FileListException e) {
            throw e;
        } catch (SessionException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
