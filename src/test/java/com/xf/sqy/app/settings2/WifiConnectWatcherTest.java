/*
 * Checks, under Robolectric, that losing the camera connection brings up the timeout dialog on the
 * started AppStart activity, and that the dialog's positive button finishes the activity and kills
 * the process. The test drives the shared stub Camera: dropConnection ends the session and sends
 * the connection-lost event to whatever listeners are registered. Idling the main looper then runs
 * the queued work before the dialog is checked.
 */
package com.xf.sqy.app.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.lannotix.wificam.sdk.Camera;
import com.xf.sqy.app.Activity.AppStart;
import com.xf.sqy.app.R;
import com.xf.sqy.app.common.GlobalApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class WifiConnectWatcherTest {

    @After
    public void stopDetection() {
        // Clears the context held by the shared GlobalApp instance, so the next test does not
        // start with this test's activity in it.
        GlobalApp.getInstance().setCurrentContext(null);
    }

    @Test
    public void connectionLostShowsTheTimeoutDialogWhoseButtonExits() {
        // the watcher AppStart makes once the camera passed the device check (never with the stand-in)
        AppStart start = Robolectric.buildActivity(AppStart.class,
                new Intent(RuntimeEnvironment.getApplication(), AppStart.class)).setup().get();
        new WifiConnectWatcher().connect();
        Camera.get().dropConnection();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(start.getString(R.string.dialog_timeout), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
