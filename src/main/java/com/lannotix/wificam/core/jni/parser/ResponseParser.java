/*
 * Turns native reply strings into Java values or checked exceptions. parseString does the core
 * work: it passes plain text through and maps an "E:" reply onto one of thirteen exception types.
 * parseBoolean and parseInt call it first, so an error reply throws before any conversion is
 * tried. The class holds no state.
 */
package com.lannotix.wificam.core.jni.parser;

import com.lannotix.wificam.api.exception.AudioFrameException;
import com.lannotix.wificam.api.exception.BufferException;
import com.lannotix.wificam.api.exception.CameraException;
import com.lannotix.wificam.api.exception.CommandException;
import com.lannotix.wificam.api.exception.FileAccessException;
import com.lannotix.wificam.api.exception.FileListException;
import com.lannotix.wificam.api.exception.FileOperationException;
import com.lannotix.wificam.api.exception.FrameException;
import com.lannotix.wificam.api.exception.PreviewException;
import com.lannotix.wificam.api.exception.PreviewStartException;
import com.lannotix.wificam.api.exception.SessionException;
import com.lannotix.wificam.api.exception.StreamException;
import com.lannotix.wificam.api.exception.VideoFrameException;

/**
 * Reads the response strings of the native calls. A response is either the value as text
 * ("true"/"false", a decimal int, or any string) or an error "E:" followed by the simple name of
 * the exception to throw, e.g. "E:SessionException". A null response is the null string. An
 * unknown error name or a value that does not parse throws IllegalArgumentException (or
 * NumberFormatException), which the wrappers turn into their fallback value.
 */
public class ResponseParser {
    /**
     * The prefix is matched case-sensitively at the very start, so a reply such as "
     * E:CameraException" with a leading space comes back as an ordinary string.
     */
    private static final String ERROR = "E:";

    public static boolean parseBoolean(String response)
            throws CameraException, CommandException, SessionException, FileOperationException,
            FileAccessException, FileListException, BufferException, StreamException, FrameException,
            AudioFrameException, VideoFrameException, PreviewStartException, PreviewException {
        // A null reply reaches the checks below as null and ends in IllegalArgumentException "not
        // a boolean: null".
        String value = parseString(response);
        // Only exact lowercase text counts, so "TRUE" or "1" throws instead of converting.
        if ("true".equals(value)) {
            return true;
        }
        if ("false".equals(value)) {
            return false;
        }
        throw new IllegalArgumentException("not a boolean: " + value);
    }

    public static int parseInt(String response)
            throws CameraException, CommandException, SessionException, FileOperationException,
            FileAccessException, FileListException, BufferException, StreamException, FrameException,
            AudioFrameException, VideoFrameException, PreviewStartException, PreviewException {
        // Integer.parseInt accepts only an optional sign and decimal digits, so "-12" gives -12.
        // Null, "", " 5" and any value outside the int range throw NumberFormatException.
        return Integer.parseInt(parseString(response));
    }

    public static String parseString(String response)
            throws CameraException, CommandException, SessionException, FileOperationException,
            FileAccessException, FileListException, BufferException, StreamException, FrameException,
            AudioFrameException, VideoFrameException, PreviewStartException, PreviewException {
        // Text that does not start with the prefix, including the empty string, is returned
        // unchanged.
        if (response == null || !response.startsWith(ERROR)) {
            return response;
        }
        // For example, "E:SessionException" leaves the name "SessionException", which picks the
        // SessionException case; that exception's message is the full "E:SessionException".
        String name = response.substring(ERROR.length());
        switch (name) {
            case "CameraException": throw new CameraException(response);
            case "CommandException": throw new CommandException(response);
            case "SessionException": throw new SessionException(response);
            case "FileOperationException": throw new FileOperationException(response);
            case "FileAccessException": throw new FileAccessException(response);
            case "FileListException": throw new FileListException(response);
            case "BufferException": throw new BufferException(response);
            case "StreamException": throw new StreamException(response);
            case "FrameException": throw new FrameException(response);
            case "AudioFrameException": throw new AudioFrameException(response);
            case "VideoFrameException": throw new VideoFrameException(response);
            case "PreviewStartException": throw new PreviewStartException(response);
            case "PreviewException": throw new PreviewException(response);
            // Names must match exactly, so "E:" with nothing after it, or a name with extra
            // spaces, ends up here.
            default: throw new IllegalArgumentException("unknown error: " + response);
        }
    }
}
