/*
 * Drives live preview for a camera session through native calls: starting and stopping the stream,
 * asking whether it carries audio, reading the audio and video formats, and pulling the next audio
 * or video frame into a caller-supplied buffer. Each public method calls a private native method
 * that returns a response string and passes it to ResponseParser. The exception types in each
 * throws clause are rethrown, and anything else is printed and mapped to false or null. The two
 * format readers additionally pick their values out of the parsed string before building the
 * result object.
 */
package com.lannotix.wificam.core.jni;

import com.lannotix.wificam.api.exception.AudioFrameException;
import com.lannotix.wificam.api.exception.BufferException;
import com.lannotix.wificam.api.exception.CameraException;
import com.lannotix.wificam.api.exception.CommandException;
import com.lannotix.wificam.api.exception.FrameException;
import com.lannotix.wificam.api.exception.PreviewException;
import com.lannotix.wificam.api.exception.PreviewStartException;
import com.lannotix.wificam.api.exception.SessionException;
import com.lannotix.wificam.api.exception.StreamException;
import com.lannotix.wificam.api.exception.VideoFrameException;
import com.lannotix.wificam.api.type.AudioFormat;
import com.lannotix.wificam.api.type.VideoFormat;
import com.lannotix.wificam.core.Logger;
import com.lannotix.wificam.core.jni.parser.ResponseParser;
import com.lannotix.wificam.core.jni.util.NativeLoader;
import com.lannotix.wificam.core.jni.util.VideoFormatParser;

public class JWificamPreview {
    static {
        // Loads the native libraries when the class is first initialised, before any native method
        // here can run.
        NativeLoader.loadLibraries();
    }

    private static native String containsAudioStream(int sessionID);

    private static native String getAudioFormat(int sessionID);

    private static native String getNextAudioFrame(int sessionID, byte[] bytes);

    private static native String getNextVideoFrame(int sessionID, byte[] bytes);

    private static native String getVideoFormat(int sessionID);

    private static native String getVideoFormatCsdA(int sessionID, byte[] bytes);

    private static native String getVideoFormatCsdB(int sessionID, byte[] bytes);

    private static native String start(int sessionID, String shareID, int liveType, boolean isH264Format);

    private static native String stop(int sessionID);

    /**
     * Reports whether the session's stream includes audio; false is also returned when parsing
     * fails unexpectedly.
     */
    public static boolean hasAudioStream(int sessionID)
            throws CameraException, CommandException, SessionException, StreamException {
        String errcode = containsAudioStream(sessionID);
        try {
            return ResponseParser.parseBoolean(errcode);
        } catch (CameraException e) {
            throw e;
        } catch (CommandException e) {
            throw e;
        } catch (SessionException e) {
            throw e;
        } catch (StreamException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds an AudioFormat from a semicolon-separated list of key=value pairs. For example
     * "codec=5;frequency=8000" gives codec 5 and frequency 8000, while nChannels and sampleBits
     * keep their defaults of 2 and 16.
     */
    public static AudioFormat readAudioFormat(int sessionID)
            throws CameraException, CommandException, SessionException, StreamException {
        String response = getAudioFormat(sessionID);
        AudioFormat details = null;
        try {
            String res = ResponseParser.parseString(response);
            // A null parsed string yields null without building a format.
            if (res == null) {
                return null;
            }
            // Defaults used when the response omits a key
            int codec = 144;
            int frequency = 44100;
            int nChannels = 2;
            int sampleBits = 16;
            Logger.log("DtaTypeUtil", "value: " + res);
            // An empty string splits into one empty entry, so every field keeps its default.
            String[] pairs = res.split(";");
            int pairCount = pairs.length;
            int i = 0;
            while (i < pairCount) {
                String strVal = pairs[i];
                String[] keyVal = strVal.split("=");
                Logger.log("DtaTypeUtil", "strVal: " + strVal);
                Logger.log("DtaTypeUtil", "keyVal: " + keyVal + "; len: " + keyVal.length);
                // Entries without exactly one '=' are skipped: "a=b=c" splits into three parts,
                // and "codec=" into one because split drops trailing empty strings. Unknown keys
                // are ignored, and a repeated key keeps its last value.
                if (keyVal.length == 2) {
                    if (keyVal[0].equals("codec")) {
                        // A non-numeric value throws NumberFormatException, which falls to the
                        // general catch and makes the method return null.
                        codec = Integer.parseInt(keyVal[1]);
                    } else if (keyVal[0].equals("frequency")) {
                        frequency = Integer.parseInt(keyVal[1]);
                    } else if (keyVal[0].equals("nChannels")) {
                        nChannels = Integer.parseInt(keyVal[1]);
                    } else if (keyVal[0].equals("sampleBits")) {
                        sampleBits = Integer.parseInt(keyVal[1]);
                    }
                }
                i++;
            }
            Logger.log("DtaTypeUtil", "codec: " + codec);
            Logger.log("DtaTypeUtil", "frequency: " + frequency);
            Logger.log("DtaTypeUtil", "nChannels: " + nChannels);
            Logger.log("DtaTypeUtil", "sampleBits: " + sampleBits);
            AudioFormat parsed = new AudioFormat();
            parsed.setCodec(codec);
            parsed.setFrequency(frequency);
            parsed.setNChannels(nChannels);
            parsed.setSampleBits(sampleBits);
            details = parsed;
        } catch (CameraException e) {
            throw e;
        } catch (CommandException e) {
            throw e;
        } catch (SessionException e) {
            throw e;
        } catch (StreamException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            details = null;
        }
        return details;
    }

    /**
     * Assembles a VideoFormat from the format string plus two codec-specific data blocks. All
     * three native calls run before the try, in this order, so exceptions they throw themselves
     * reach the caller directly.
     */
    public static VideoFormat readVideoFormat(int sessionID)
            throws CameraException, CommandException, SessionException, StreamException {
        // Buffers the native layer fills with the codec-specific data
        byte[] btCsdA = new byte[255];
        byte[] btCsdB = new byte[255];
        String response = getVideoFormat(sessionID);
        String csdAValue = getVideoFormatCsdA(sessionID, btCsdA);
        String csdBValue = getVideoFormatCsdB(sessionID, btCsdB);
        VideoFormat format = null;
        try {
            // VideoFormatParser splits the parsed string on ";"; if it returns null, both data
            // blocks are ignored and null is returned.
            VideoFormat parsed = VideoFormatParser.parse(ResponseParser.parseString(response), ";");
            if (parsed != null) {
                // The parsed integer is taken as the number of valid bytes in btCsdA; zero or a
                // negative value leaves csdA unset, and the same holds for csdB below.
                int len = ResponseParser.parseInt(csdAValue);
                if (len > 0) {
                    parsed.setCsdA(btCsdA, len);
                }
                len = ResponseParser.parseInt(csdBValue);
                if (len > 0) {
                    parsed.setCsdB(btCsdB, len);
                }
                // format is assigned only after both blocks are handled, so a failure in between
                // returns null rather than a half-filled format; the listed exception types still
                // escape even when the format string itself parsed.
                format = parsed;
            }
        } catch (CameraException e) {
            throw e;
        } catch (CommandException e) {
            throw e;
        } catch (SessionException e) {
            throw e;
        } catch (StreamException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * Reads the next audio frame into the caller's buffer and returns the parsed response string,
     * or null on an unexpected parse failure.
     */
    public static String readNextAudioFrame(int sessionID, byte[] buffer)
            throws CameraException, FrameException, CommandException, AudioFrameException,
            SessionException, BufferException, StreamException {
        String errcode = getNextAudioFrame(sessionID, buffer);
        try {
            return ResponseParser.parseString(errcode);
        } catch (CameraException e) {
            throw e;
        } catch (FrameException e) {
            throw e;
        } catch (CommandException e) {
            throw e;
        } catch (AudioFrameException e) {
            throw e;
        } catch (SessionException e) {
            throw e;
        } catch (BufferException e) {
            throw e;
        } catch (StreamException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Video counterpart of readNextAudioFrame, with the frame bytes written into buffer.
     */
    public static String readNextVideoFrame(int sessionID, byte[] buffer)
            throws CameraException, FrameException, CommandException, SessionException,
            BufferException, StreamException, VideoFrameException {
        String errcode = getNextVideoFrame(sessionID, buffer);
        try {
            return ResponseParser.parseString(errcode);
        } catch (CameraException e) {
            throw e;
        } catch (FrameException e) {
            throw e;
        } catch (CommandException e) {
            throw e;
        } catch (SessionException e) {
            throw e;
        } catch (BufferException e) {
            throw e;
        } catch (StreamException e) {
            throw e;
        } catch (VideoFrameException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Starts the preview with the given share ID and live type; the H.264 flag is passed as true
     * on every call, so no other format can be requested through this method.
     */
    public static boolean startPreview(int sessionID, String shareID, int liveType)
            throws CameraException, CommandException, SessionException, PreviewStartException, PreviewException {
        String errcode = start(sessionID, shareID, liveType, true);
        try {
            return ResponseParser.parseBoolean(errcode);
        } catch (CameraException e) {
            throw e;
        } catch (CommandException e) {
            throw e;
        } catch (SessionException e) {
            throw e;
        } catch (PreviewStartException e) {
            throw e;
        } catch (PreviewException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stops the session's preview; false means either a false response or an unexpected parse
     * failure.
     */
    public static boolean stopPreview(int sessionID)
            throws CameraException, CommandException, SessionException {
        String errcode = stop(sessionID);
        try {
            return ResponseParser.parseBoolean(errcode);
        } catch (CameraException e) {
            throw e;
        } catch (CommandException e) {
            throw e;
        } catch (SessionException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
