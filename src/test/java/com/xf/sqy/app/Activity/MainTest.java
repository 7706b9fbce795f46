/*
 * Exercises the camera screen Main against the one shared Camera and a CameraState view of its
 * settings. setUp resets the camera, inserts a card, stops any recording and opens the session as
 * AppStart does, then registers the two shutter sounds so Robolectric's MediaPlayer can prepare
 * them. Each test starts Main, clicks views or sends key and touch events, and pumps the main
 * looper with idle or waitFor, then checks labels, panel visibility, appState and the camera's
 * recording, streaming and file count. The last tests cover the rules for busy states, a stop
 * press that fails, and the recording clock with its loop wrap.
 */
package com.xf.sqy.app.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lannotix.wificam.sdk.Camera;
import com.lannotix.wificam.sdk.type.FileType;
import com.xf.sqy.app.R;
import com.xf.sqy.app.camera.control.CameraSession;
import com.xf.sqy.app.common.GlobalApp;
import com.xf.sqy.app.core.model.CameraState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Camera.get() returns the same instance in every test, so setUp must undo what an earlier
     * test left on it.
     */
    private final Camera camera = Camera.get();
    /**
     * Built before Main exists yet read after Main changes settings, so its getters reflect the
     * camera's current values rather than values taken here.
     */
    private final CameraState state = new CameraState();

    @Before
    public void setUp() {
        camera.reset();
        // A card gives captures room; lowBatteryAndFullCardAlerts removes it to force the
        // full-card alert.
        camera.setCardInserted(true);
        camera.stopRecording(); // the camera is one for all tests
        CameraSession.isConnected(); // the session AppStart opens before it starts Main
        GlobalApp.getInstance().setCameraModel(2);
        // Robolectric's MediaPlayer fails to prepare a data source that has no registered
        // MediaInfo; each sound's android.resource URI gets a 150 ms duration and no preparation
        // delay.
        for (int sound : new int[] {R.raw.camera_timer, R.raw.focusbeep}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + sound), new MediaInfo(150, 0));
        }
    }

    /** Main started as AppStart starts it: an Intent to Main. */
    static Main start() {
        Main main = Robolectric.buildActivity(Main.class,
                new Intent(RuntimeEnvironment.getApplication(), Main.class)).setup().get();
        // setup does not run every message Main posts while starting, so idle drains them before
        // the test looks at the views.
        idle();
        return main;
    }

    static void idle() {
        // Runs only messages already due; it does not advance the looper clock, which is why
        // waitFor sleeps real time between calls.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the UI thread until the condition holds (timers and the executor work in real time). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // An 8 s real-time deadline; the condition is tested first, so one that already holds
        // returns without any idle.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    static String text(Main main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static boolean shown(Main main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private int files() throws Exception {
        // Counts files of every type on the camera; tests compare it before and after the shutter
        // to tell whether a capture happened.
        return camera.getFileList(FileType.ICH_TYPE_ALL).size();
    }

    /** Clicks the settings row with this title, as the user taps it in the open panel. */
    static void clickSetting(Main main, int title) {
        ListView list = main.findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items are compared by equals with the string resource id, so the adapter must hold
            // Integer ids; the row is built fresh by getView and clicked outside the list, and a
            // missing title ends in "no row".
            if (adapter.getItem(i).equals(title)) {
                adapter.getView(i, null, list).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row");
    }

    @Test
    public void takesAPhotoOnTheCamera() throws Exception {
        Main main = start();
        assertEquals("Photo", text(main, R.id.cameraModeText));
        int before = files();
        main.findViewById(R.id.doCapture).performClick();
        // The capture finishes off the UI thread, so the test waits for appState to settle at 1.
        waitFor(() -> main.appState == 1);
        assertEquals(before + 1, files());
        // The shutter is enabled again and the preview streams after the capture, so a capture
        // must leave neither off.
        assertTrue(main.findViewById(R.id.doCapture).isEnabled());
        assertTrue(camera.isStreaming());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selfTimerCountsDownThenTakesThePhoto() throws Exception {
        camera.setValue(4108, 1); // shooting mode: self-timer
        Main main = start();
        assertEquals("Self-timer", text(main, R.id.cameraModeText));
        main.findViewById(R.id.settingBtnToggle).performClick();
        clickSetting(main, R.string.setting_self_timer);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 5 s
        // Closing the settings list restarts the preview before the shutter is pressed.
        main.findViewById(R.id.menu_back).performClick();
        idle();
        int before = files();
        main.findViewById(R.id.doCapture).performClick();
        waitFor(() -> shown(main, R.id.delay_time));
        assertEquals("5", text(main, R.id.delay_time));
        // While the countdown shows 5 no file has been added, so the photo waits for the timer to
        // run out.
        assertEquals(before, files());
        waitFor(() -> main.appState == 1);
        assertEquals(before + 1, files());
        // The countdown label hides again once the photo is taken.
        assertFalse(shown(main, R.id.delay_time));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCamerasOwnTriggerCountsDownInSelfTimer() throws Exception {
        camera.setValue(4108, 1); // shooting mode: self-timer
        camera.setValue(6, 2000); // after 2 s
        Main main = start();
        int before = files();
        // A press of the camera's own button, which starts the same countdown from the camera's 2
        // s value.
        camera.pressShutter();
        waitFor(() -> shown(main, R.id.delay_time));
        assertEquals("2", text(main, R.id.delay_time));
        assertEquals(before, files());
        waitFor(() -> main.appState == 1);
        assertEquals(before + 1, files());
    }

    @Test
    public void recordsAVideoWithARunningClock() throws Exception {
        camera.setValue(Camera.PROP_CAMERA_MODE, 1);
        Main main = start();
        assertEquals("Video", text(main, R.id.cameraModeText));
        int before = files();
        main.findViewById(R.id.doCapture).performClick();
        assertTrue(camera.isRecording());
        assertTrue(shown(main, R.id.video_hd_status));
        // waitFor sleeps in real time, so reaching 00:00:02 takes about two seconds of recording.
        waitFor(() -> text(main, R.id.video_hd_txt).equals("00:00:02"));
        assertEquals(8, main.appState); // the clock ticks on the timer handler: the app keeps running
        main.findViewById(R.id.doCapture).performClick();
        idle();
        assertFalse(camera.isRecording());
        assertFalse(shown(main, R.id.video_hd_status));
        // Stopping moves appState from 8 back to 4 and hides the recording status.
        assertEquals(4, main.appState);
        assertEquals(before + 1, files());
    }

    @Test
    public void autoStopCountsDownAndTimelapseRecordsInTimelapse() throws Exception {
        camera.setValue(Camera.PROP_CAMERA_MODE, 1);
        camera.setValue(4105, 1); // recording mode: auto stop
        camera.setValue(4106, 0); // after 60 s
        Main main = start();
        assertEquals("Auto stop", text(main, R.id.cameraModeText));
        main.findViewById(R.id.doCapture).performClick();
        // One press in auto-stop mode sets appState to 32, not the 8 of plain recording.
        assertEquals(32, main.appState);
        // The clock counts down from the 60 s setting, so 00:00:59 shows after about one second.
        waitFor(() -> text(main, R.id.video_hd_txt).equals("00:00:59"));

        camera.stopRecording();
        camera.setValue(4105, 2); // recording mode: timelapse
        // The shared camera keeps the new mode, and the second Main reads it when it starts.
        Main second = start();
        assertEquals("Video timelapse", text(second, R.id.cameraModeText));
        second.findViewById(R.id.doCapture).performClick();
        // Timelapse recording sets appState to 48 and turns the camera's timelapse on.
        assertEquals(48, second.appState);
        assertTrue(camera.isTimelapseOn());
    }

    @Test
    public void switchesBetweenPhotoAndVideo() {
        Main main = start();
        main.findViewById(R.id.modeToggleBtn).performClick();
        idle();
        assertEquals("Video", text(main, R.id.cameraModeText));
        // state reads the mode from the camera, so it changes as soon as the toggle runs.
        assertTrue(state.isVideoMode());
        main.findViewById(R.id.modeToggleBtn).performClick();
        idle();
        assertEquals("Photo", text(main, R.id.cameraModeText));
        assertEquals(Camera.MODE_STILL, state.getCameraMode());
    }

    @Test
    public void choosesAModeFromTheModeMenu() {
        Main main = start();
        main.findViewById(R.id.cameraModeBtn).performClick();
        idle();
        assertTrue(shown(main, R.id.setupModeMenu));
        ListView menu = main.findViewById(R.id.typeList);
        assertEquals(3, menu.getAdapter().getCount()); // the photo modes but the current one
        // getView builds row 0 outside the list; its item_State label names the mode, and clicking
        // the row applies it.
        View selfTimer = menu.getAdapter().getView(0, null, menu);
        assertEquals("Self-timer", ((TextView) selfTimer.findViewById(R.id.item_State)).getText().toString());
        selfTimer.performClick();
        idle();
        assertEquals(1, state.getPhotoCaptureMode());
        assertEquals("Self-timer", text(main, R.id.cameraModeText));
        assertFalse(shown(main, R.id.setupModeMenu));
    }

    @Test
    public void choosesAScene() {
        Main main = start();
        assertTrue(shown(main, R.id.programMode));
        main.findViewById(R.id.programMode).performClick();
        idle();
        assertTrue(shown(main, R.id.programMenu));
        GridView grid = main.findViewById(R.id.gridView);
        assertEquals(6, grid.getAdapter().getCount());
        // Position 3 sets photo scene mode 3 and closes the grid; no row view is passed.
        grid.performItemClick(null, 3, 3); // portrait
        assertEquals(3, state.getPhotoSceneMode());
        assertFalse(shown(main, R.id.programMenu));
    }

    private static void touch(View view, int action) {
        // A touch at 0, 0 with time 0 sent straight to the view, skipping the window's hit test
        // that tap goes through.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void zoomInAndOutShowTheRatio() throws Exception {
        Main main = start();
        assertEquals("1.0x", text(main, R.id.magnification));
        touch(main.findViewById(R.id.zoomIn), MotionEvent.ACTION_DOWN);
        touch(main.findViewById(R.id.zoomIn), MotionEvent.ACTION_UP);
        idle();
        // One press and release steps the ratio from 1.0x to 1.5x; the zoomOut press below steps
        // it back.
        assertEquals("1.5x", text(main, R.id.magnification));
        Thread.sleep(600); // presses within 500 ms of a release are dropped
        touch(main.findViewById(R.id.zoomOut), MotionEvent.ACTION_DOWN);
        touch(main.findViewById(R.id.zoomOut), MotionEvent.ACTION_UP);
        idle();
        assertEquals("1.0x", text(main, R.id.magnification));
    }

    private static void slide(Main main, int id, int progress) {
        SeekBar bar = main.findViewById(id);
        bar.setProgress(progress);
        // setProgress from code never calls onStopTrackingTouch, so the test calls the panel's
        // listener itself to apply the value.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** A finger tap on the middle of the view, given to the window, which hands it to the view on top there. */
    private static void tap(Main main, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        // The view's top-left in window coordinates plus half its size gives its centre; for
        // example, a view at (100, 40) sized 200 x 30 is tapped at (200, 55).
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = main.getWindow().getDecorView();
        // DOWN and UP share the same down time and are 50 ms apart, forming one tap; the decor
        // view routes it by hit test, so a view covering the target takes it instead.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void seekPanelSetsMicSpeakerAndBrightness() {
        camera.setValue(4115, 20);
        Main main = start();
        main.findViewById(R.id.settingBtnToggle).performClick();
        clickSetting(main, R.string.setting_control);
        assertTrue(shown(main, R.id.setupSeekDialog));
        // The panel opens showing the value preset on the camera before Main started.
        assertEquals("20%", text(main, R.id.micPercentage));
        tap(main, main.findViewById(R.id.micSeek));
        // A tap on the middle of the bar moves it to 50, which reaches the camera and the label at
        // once.
        assertEquals(50, state.getMicVolume());
        assertEquals("50%", text(main, R.id.micPercentage));
        slide(main, R.id.micSeek, 40);
        slide(main, R.id.speakerSeek, 50);
        slide(main, R.id.brightnessSeek, 60);
        // Each slide reaches the camera on its own; the brightness label follows as well.
        assertEquals(40, state.getMicVolume());
        assertEquals(50, state.getSpeakerVolume());
        assertEquals(60, state.getBrightness());
        assertEquals("60%", text(main, R.id.brightnessPercentage));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wifiPanelSendsNameAndAnEightCharacterPassword() {
        Main main = start();
        main.findViewById(R.id.settingBtnToggle).performClick();
        clickSetting(main, R.string.setting_wifi_setup);
        assertTrue(shown(main, R.id.setupWifiDialog));
        tap(main, main.findViewById(R.id.menu_back)); // the panel's dark edge over the list's back bar
        // The tap lands on the Wi-Fi panel, not on menu_back, so both panels stay open.
        assertTrue(shown(main, R.id.setupWifiDialog));
        assertTrue(shown(main, R.id.setupMainMenu));
        View confirm = main.findViewById(R.id.setupWifiConfirm);
        ((EditText) main.findViewById(R.id.ssidEdit)).setText("mycam");
        EditText password = main.findViewById(R.id.passWordEdit);
        password.setText("1234567");
        // Confirm is clickable only with an eight-character password: 7 and 9 characters are
        // refused, 8 accepted.
        assertFalse(confirm.isClickable());
        password.setText("123456789");
        assertFalse(confirm.isClickable());
        password.setText("12345678");
        assertTrue(confirm.isClickable());
        // A window tap rather than performClick, so confirm must be the top view at its centre.
        tap(main, confirm);
        // Name and password reach the camera as one string, each followed by CR LF.
        assertEquals("mycam\r\n12345678\r\n", camera.getString(Camera.PROP_WIFI));
        assertFalse(shown(main, R.id.setupWifiDialog));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void settingsPanelStopsThePreviewAndBackOrMenuRestartsIt() {
        Main main = start();
        main.findViewById(R.id.settingBtnToggle).performClick();
        assertTrue(shown(main, R.id.setupMainMenu));
        assertTrue(((ListView) main.findViewById(R.id.listView)).getAdapter().getCount() > 0);
        // Opening settings stops the preview; closing it with menu_back, or a second MENU key,
        // restarts it.
        assertFalse(camera.isStreaming());
        main.findViewById(R.id.menu_back).performClick();
        assertFalse(shown(main, R.id.setupMainMenu));
        assertTrue(camera.isStreaming());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(shown(main, R.id.setupMainMenu));
        assertFalse(camera.isStreaming());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(shown(main, R.id.setupMainMenu));
        assertTrue(camera.isStreaming());
    }

    @Test
    public void cameraAlbumButtonStopsTheStreamAndOpensTheAlbum() {
        Main main = start();
        main.findViewById(R.id.pb).performClick();
        // The stream is already stopped when PbMainActivity is started, which is checked by class
        // name only.
        assertFalse(camera.isStreaming());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.xf.sqy.app.Activity.PbMainActivity", next.getComponent().getClassName());
    }

    @Test
    public void lowBatteryAndFullCardAlerts() {
        camera.setValue(Camera.PROP_CAMERA_MODE, 1);
        Main main = start();
        camera.setBatteryLevel(0);
        // The low-battery event is posted to the main looper, so idle must run before the alert
        // exists.
        idle();
        AlertDialog battery = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The camera battery is low.", shadowOf(battery).getMessage().toString());
        assertEquals("0%", text(main, R.id.bat_capacity));
        camera.setCardInserted(false);
        camera.capture(); // the camera finds no room: SD card full
        idle();
        AlertDialog full = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The SD card is full.", shadowOf(full).getMessage().toString());
        // The full-card alert replaces the battery alert rather than stacking on it.
        assertTrue(full.isShowing());
        assertFalse(battery.isShowing());
    }

    @Test
    public void backLeavesAndStopsTheStream() {
        Main main = start();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(main.isFinishing());
        // Back finishes Main and stops the camera's stream as it leaves.
        assertFalse(camera.isStreaming());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void busyStatesRefuseOtherActions() throws Exception {
        camera.setValue(Camera.PROP_CAMERA_MODE, 1);
        Main main = start();
        main.findViewById(R.id.doCapture).performClick();
        assertEquals(8, main.appState);
        main.findViewById(R.id.modeToggleBtn).performClick();
        main.findViewById(R.id.settingBtnToggle).performClick();
        main.findViewById(R.id.pb).performClick();
        // While recording, the mode toggle, settings and album buttons are all refused with the
        // same toast.
        assertEquals("Recording, stop it first.", ShadowToast.getTextOfLatestToast());
        assertEquals(8, main.appState);
        assertFalse(shown(main, R.id.setupMainMenu));
        assertTrue(camera.isRecording());
        // the camera stops by itself (video off): back to video preview
        camera.stopRecording();
        idle();
        // The camera's video-off event alone moves appState from 8 back to 4 and hides the status.
        assertEquals(4, main.appState);
        assertFalse(shown(main, R.id.video_hd_status));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFailedStopLeavesTheShutterWorking() throws Exception {
        camera.setValue(Camera.PROP_CAMERA_MODE, 1);
        Main main = start();
        main.findViewById(R.id.doCapture).performClick();
        assertTrue(camera.isRecording());
        camera.stopRecording(); // the camera stops by itself just as the user presses stop
        Thread.sleep(1100); // presses within 1 s of the last one are dropped
        // This stop press finds the recording already ended, so the stop fails; the video-off
        // event then sets appState to 4.
        main.findViewById(R.id.doCapture).performClick();
        idle(); // the camera's video-off arrives
        assertEquals(4, main.appState);
        Thread.sleep(1100);
        main.findViewById(R.id.doCapture).performClick();
        // The next press starts a new recording, so the failed stop did not leave the shutter
        // stuck.
        assertTrue(camera.isRecording());
        assertEquals(8, main.appState);
    }

    @Test
    public void recordingClockFormatAndLoopWrap() {
        camera.setValue(Camera.PROP_CAMERA_MODE, 1);
        camera.setValue(4105, 3); // loop recording
        camera.setValue(4098, 0); // 5-minute segments
        Main main = start();
        main.appState = 8;
        // Setting appState and elapsedSeconds by hand tests the clock without recording; the label
        // shows one second more, so 3724 s reads 01:02:05 rather than 01:02:04.
        main.elapsedSeconds = 3724;
        Main.postStatusMessage(main, 0);
        idle();
        assertEquals("01:02:05", text(main, R.id.video_hd_txt));
        main.elapsedSeconds = 299;
        Main.postStatusMessage(main, 1);
        idle();
        // With 5-minute segments, 299 plus one second is 300 s, a full segment, so the clock wraps
        // to 00:00:00.
        assertEquals("00:00:00", text(main, R.id.video_hd_txt));
    }
}
