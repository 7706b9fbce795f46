/*
 * Static parser that builds a VideoFormat from a delimited key=value string. It sets only codec
 * and size and leaves both csd blocks null.
 */
package com.lannotix.wificam.core.jni.util;

import com.lannotix.wificam.api.type.VideoFormat;

/**
 * Reads a video format from "key=value" pairs, the way JWificamPreview.readAudioFormat reads the
 * audio format: a pair that does not split in two and an unknown key are skipped, a repeated key
 * keeps its last value, and a non-numeric value throws NumberFormatException. Keys: codec, width,
 * height; a missing key keeps its default (H264, 1280x720).
 */
public class VideoFormatParser {
    /**
     * sep is a regular expression for String.split, so a separator such as "|" or "." has to be
     * escaped.
     */
    public static VideoFormat parse(String value, String sep) {
        if (value == null) {
            return null;
        }
        int codec = 41;
        int width = 1280;
        int height = 720;
        // For example, "codec=134;width=640" with sep ";" gives codec 134, width 640 and the
        // default height 720.
        for (String pair : value.split(sep)) {
            // "a=b=c" splits into three parts and "codec=" into one, because split drops the
            // trailing empty string, so both are skipped.
            String[] keyVal = pair.split("=");
            if (keyVal.length == 2) {
                if (keyVal[0].equals("codec")) {
                    codec = Integer.parseInt(keyVal[1]);
                } else if (keyVal[0].equals("width")) {
                    width = Integer.parseInt(keyVal[1]);
                } else if (keyVal[0].equals("height")) {
                    height = Integer.parseInt(keyVal[1]);
                }
            }
        }
        VideoFormat format = new VideoFormat();
        format.setCodec(codec);
        format.setWidth(width);
        format.setHeight(height);
        return format;
    }
}
