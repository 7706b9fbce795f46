/*
 * Stand-in for the ffmpeg wrapper library that VideoConverter calls (not served by any registry).
 * Only the members the app calls. It hands each command to the machine's ffmpeg program.
 */
package a;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class d {

    private static d instance;

    /** True from a command's start until just before c.b(), so the next command may follow at once. */
    private volatile boolean running;

    private d() {
    }

    public static synchronized d a(Context context) {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    /** Checks that the ffmpeg program is there, then tells the listener. */
    public void a(j listener) throws a.a.b {
        if (!new File(program()).canExecute()) {
            throw new a.a.b("ffmpeg is not available");
        }
        listener.a();
        listener.b();
    }

    /** Runs one ffmpeg command: c.a() when it starts, c.b() when it has ended, whatever the outcome. */
    public synchronized void a(String cmd, final c callback) throws a.a.a_2 {
        if (running) {
            throw new a.a.a_2("ffmpeg command is already running");
        }
        final List<String> args = new ArrayList<String>();
        args.add(program());
        args.add("-nostdin");
        args.addAll(Arrays.asList(cmd.trim().split("\\s+")));
        callback.a();
        running = true;
        new Thread(new Runnable() {
            public void run() {
                try {
                    Process process = new ProcessBuilder(args).redirectErrorStream(true)
                            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                    process.waitFor();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    running = false;
                    callback.b();
                }
            }
        }).start();
    }

    private static String program() {
        return "/usr/bin/ffmpeg";
    }
}
