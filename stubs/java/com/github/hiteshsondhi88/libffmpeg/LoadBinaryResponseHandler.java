/*
 * Stand-in for the ffmpeg wrapper library (com.writingminds:FFmpegAndroid): the listener of the load check.
 */
package com.github.hiteshsondhi88.libffmpeg;

/**
 * Only onStart and onFinish here; the library's listener also has onSuccess and onFailure.
 */
public abstract class LoadBinaryResponseHandler {

    public abstract void onStart();

    public abstract void onFinish();
}
