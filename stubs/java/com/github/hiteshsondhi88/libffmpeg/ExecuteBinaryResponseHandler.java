/*
 * Stand-in for the ffmpeg wrapper library (com.writingminds:FFmpegAndroid): the callback of one command.
 */
package com.github.hiteshsondhi88.libffmpeg;

/**
 * Only onStart and onFinish here; the library's handler also has onSuccess, onFailure and
 * onProgress.
 */
public abstract class ExecuteBinaryResponseHandler {

    /** The command has started. */
    public abstract void onStart();

    /** The command has ended. */
    public abstract void onFinish();
}
