/*
 * Stand-in for the ffmpeg wrapper library (com.writingminds:FFmpegAndroid): ffmpeg cannot be loaded on this machine.
 */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {

    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
