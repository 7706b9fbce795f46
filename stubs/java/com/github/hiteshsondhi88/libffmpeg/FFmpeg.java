/*
 * Stand-in for the ffmpeg wrapper library that VideoConverter calls (com.writingminds:FFmpegAndroid, whose
 * ffmpeg programs are built for Android and don't run on this host). Only the members the app calls, under the
 * library's names. It hands each command to the machine's ffmpeg program.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    private static FFmpeg instance;

    /** True from a command's start until just before onFinish(), so the next command may follow at once. */
    private volatile boolean running;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Checks that the ffmpeg program is there, then tells the listener. */
    public void loadBinary(LoadBinaryResponseHandler listener) throws FFmpegNotSupportedException {
        // Only checks the host's ffmpeg; the library installs its bundled binary and reports the
        // result through onSuccess or onFailure.
        if (!new File(program()).canExecute()) {
            throw new FFmpegNotSupportedException("ffmpeg is not available");
        }
        listener.onStart();
        listener.onFinish();
    }

    /** Runs one ffmpeg command: onStart() when it starts, onFinish() when it has ended, whatever the outcome. */
    public synchronized void execute(String cmd, final ExecuteBinaryResponseHandler callback)
            throws FFmpegCommandAlreadyRunningException {
        if (running) {
            throw new FFmpegCommandAlreadyRunningException("ffmpeg command is already running");
        }
        final List<String> args = new ArrayList<String>();
        args.add(program());
        args.add("-nostdin");
        args.addAll(Arrays.asList(cmd.trim().split("\\s+")));
        callback.onStart();
        running = true;
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Output is discarded and no success or failure is reported, whereas the
                    // library hands output lines to the handler's onProgress.
                    Process process = new ProcessBuilder(args).redirectErrorStream(true)
                            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                    process.waitFor();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    running = false;
                    callback.onFinish();
                }
            }
        }).start();
    }

    private static String program() {
        return "/usr/bin/ffmpeg";
    }
}
