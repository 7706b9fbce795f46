/*
 * Drives the launch screen AppStart under Robolectric with native graphics, starting it each time
 * from the intent WelcomePage sends. The tests check the version label and tiles, the video
 * thumbnail picked from the album folder, the IP editor and its saved value, the handling of a
 * camera that fails the device check, and the two ways to exit. GlobalApp and Camera.get() are
 * shared by every test, so the @After hook clears the current context, and the exit test sets
 * AppStart.connected itself.
 */
package com.xf.sqy.app.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.wificam.sdk.Camera;
import com.xf.sqy.app.R;
import com.xf.sqy.app.common.GlobalApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** AppStart started with the intent WelcomePage builds, from the launcher. */
    static AppStart start() throws Exception {
        // Reuses the intent WelcomePage actually started rather than building one here, so
        // AppStart receives whatever WelcomePage puts in it.
        Intent intent = shadowOf(WelcomePageTest.launch()).getNextStartedActivity();
        // setup runs create, start, postCreate, resume and visible, so the views exist before any
        // lookup.
        return Robolectric.buildActivity(AppStart.class, intent).setup().get();
    }

    /** Detection polls until connected: let the loop of this test's AppStart idle from here on. */
    @After
    public void stopDetection() {
        GlobalApp.getInstance().setCurrentContext(null);
    }

    /**
     * Polls seconds * 20 times with 50 ms of looper time and 50 ms of sleep each; for example,
     * seconds = 5 gives 100 rounds, about 5 s of each.
     */
    static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    static void png(File file, int width) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The height is fixed at 6, so a test tells which PNG a view shows by its bitmap width
            // alone.
            Bitmap.createBitmap(width, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static String text(AppStart start, int id) {
        return ((TextView) start.findViewById(id)).getText().toString();
    }

    static boolean visible(AppStart start, int id) {
        return start.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsVersionTilesAndTheLastVideosThumbnail() throws Exception {
        File dir = AlbumTestFiles.albumDir();
        // The modification time is set far in the past, so NEW.mp4, written now, is the newer
        // video.
        AlbumTestFiles.mp4("OLD.MOV").setLastModified(1000000L);
        png(new File(dir, "OLD.png"), 4);
        AlbumTestFiles.mp4("NEW.mp4");
        png(new File(dir, "NEW.png"), 8);
        AppStart start = start();
        assertEquals("Ver 1.0", text(start, R.id.app_ver));
        for (int id : new int[] {R.id.item1_btn, R.id.item2_btn, R.id.start_item3, R.id.start_item4}) {
            assertTrue(visible(start, id));
        }
        ImageView albumTile = start.findViewById(R.id.item2_bg);
        waitFor(() -> albumTile.getDrawable() != null, 5);
        // Width 8 shows the tile took NEW.png, the image named like the newest video, not OLD.png
        // of width 4.
        assertEquals(8, ((BitmapDrawable) albumTile.getDrawable()).getBitmap().getWidth());
        // 0x80 of the 0 to 255 image alpha range dims the thumbnail to about half.
        assertEquals(0x80, albumTile.getImageAlpha());
    }

    @Test
    public void ipPanelShowsSavesCancelsAndClosesOnBack() throws Exception {
        AppStart start = start();
        assertFalse(visible(start, R.id.ip_address));
        start.findViewById(R.id.mTogBtn).performClick();
        assertEquals("192.168.1.1", text(start, R.id.ip_address));

        start.findViewById(R.id.ip_address).performClick();
        assertTrue(visible(start, R.id.ip_edit));
        // The editor splits the address into four fields, one per octet.
        assertEquals("168", text(start, R.id.ip_group2));
        EditText group4 = start.findViewById(R.id.ip_group4);
        group4.setText("");
        // An empty last field leaves confirm unclickable, so an address with a missing octet
        // cannot be saved.
        assertFalse(start.findViewById(R.id.setupIPConfirm).isClickable());
        group4.setText("7");
        // performClick returns true only if a click listener ran, so this also proves confirm is
        // live once the field has a value.
        assertTrue(start.findViewById(R.id.setupIPConfirm).performClick());
        assertFalse(visible(start, R.id.ip_edit));
        assertEquals("192.168.1.7", text(start, R.id.ip_address));
        // Saving updates the label, GlobalApp's address and the "ip" key in the "data" preferences
        // together.
        assertEquals("192.168.1.7", GlobalApp.getInstance().getIpAddress());
        assertEquals("192.168.1.7",
                start.getSharedPreferences("data", Context.MODE_PRIVATE).getString("ip", null));

        start.findViewById(R.id.ip_address).performClick();
        group4.setText("9");
        // Cancel drops the edited field, so the saved address stays 192.168.1.7.
        start.findViewById(R.id.setupIPCancel).performClick();
        assertFalse(visible(start, R.id.ip_edit));
        assertEquals("192.168.1.7", GlobalApp.getInstance().getIpAddress());

        start.findViewById(R.id.ip_address).performClick();
        // Back with the editor open only closes the editor; compare backExitsTheApp, where back
        // with no editor finishes and kills the process.
        start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(visible(start, R.id.ip_edit));
        assertFalse(start.isFinishing());
    }

    @Test
    public void albumTileOpensTheLocalAlbum() throws Exception {
        AppStart start = start();
        start.findViewById(R.id.item2_btn).performClick();
        assertEquals(AlbumActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCameraIsRefusedSoConnectOpensWifiSettingsAndNeverMain() throws Exception {
        AppStart start = start();
        // The device check fails here, so the disconnect notice toast appears within the 10 s
        // limit.
        waitFor(() -> ShadowToast.getLatestToast() != null, 10);
        assertEquals(start.getString(R.string.dialog_disconnect_camera_notice), ShadowToast.getTextOfLatestToast());
        start.findViewById(R.id.item1_btn).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(start).getNextStartedActivity().getAction());
        // After the Wi-Fi settings intent nothing else was started, so Main never opened.
        assertNull(shadowOf(start).getNextStartedActivity());
        // The exit switch stays hidden while not connected.
        assertFalse(visible(start, R.id.wifi_switch));
    }

    @Test
    public void webTileOpensThePageWhileNotConnected() throws Exception {
        AppStart start = start();
        start.findViewById(R.id.start_item3).performClick();
        Intent web = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Only the action and the http scheme are checked, not the full address.
        assertEquals("http", web.getData().getScheme());
    }

    @Test
    public void exitButtonWhileConnectedDisconnectsTheCameraAndExits() throws Exception {
        AppStart start = start();
        // The camera's own connection comes first; AppStart.connected stays false until it is set
        // by hand below.
        waitFor(() -> Camera.get().isConnected(), 5);
        start.findViewById(R.id.wifi_switch).performClick();
        assertFalse(start.isFinishing()); // not connected: nothing happens
        start.connected = true; // what a passed device check sets; the stand-in never passes it
        start.findViewById(R.id.wifi_switch).performClick();
        assertFalse(Camera.get().isConnected());
        assertTrue(start.isFinishing());
        // ShadowProcess only records the kill, so the JVM running the tests keeps going.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backExitsTheApp() throws Exception {
        AppStart start = start();
        // With no editor open, back finishes AppStart and kills the app's own process.
        start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(start.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
