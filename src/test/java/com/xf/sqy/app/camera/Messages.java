/*
 * Handles messages on the main looper and records each one as "what:arg1", so tests can compare
 * delivered events as a plain list. drain() idles the main looper first, because posted messages
 * are only handled when it runs.
 */
package com.xf.sqy.app.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A handler that keeps what reached it, as "what:arg1". */
public class Messages extends Handler {
    public final List<String> received = new ArrayList<String>();

    public Messages() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        received.add(msg.what + ":" + msg.arg1);
    }

    public List<String> drain() {
        shadowOf(Looper.getMainLooper()).idle();
        return received;
    }
}
