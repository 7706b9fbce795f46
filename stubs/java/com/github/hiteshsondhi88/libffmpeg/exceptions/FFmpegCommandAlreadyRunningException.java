/*
 * Stand-in for the ffmpeg wrapper library (com.writingminds:FFmpegAndroid): a command is already running.
 */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {

    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
