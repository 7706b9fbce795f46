/*
 * Drives Main's settings panel the way a user does and checks each action against the shared
 * camera. Helpers open the panel with the settings button, find a row by its title string id in
 * the list adapter, and tap it to get the dialog it opened. They also read a dialog's items and
 * checked position and pick an item. Every click is followed by idling the main looper, so posted
 * work runs before anything is asserted. The tests cover each row's value round trip,
 * mode-dependent lists, format, reset, version info, the clock pickers and the language restart.
 */
package com.xf.sqy.app.settings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lannotix.wificam.sdk.Camera;
import com.lannotix.wificam.sdk.type.FileType;
import com.xf.sqy.app.Activity.Main;
import com.xf.sqy.app.Activity.WelcomePage;
import com.xf.sqy.app.R;
import com.xf.sqy.app.camera.control.CameraSession;
import com.xf.sqy.app.common.GlobalApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The settings panel, opened from Main's settings button as a user opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingViewTest {
    /**
     * Camera.get() is the one camera every test uses, so setUp resets it and tearDown puts the
     * card back.
     */
    private final Camera camera = Camera.get();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        camera.reset();
        camera.setCardInserted(true);
        CameraSession.isConnected();
        // Model 2 is the default here; tests that need another model set it before opening or
        // tapping.
        GlobalApp.getInstance().setCameraModel(2);
        // Each sound the panel can play is registered with ShadowMediaPlayer, with a 150 ms
        // duration and no preparation delay, under its android.resource URI.
        for (int sound : new int[] {R.raw.camera_timer, R.raw.focusbeep}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + app.getPackageName() + "/" + sound), new MediaInfo(150, 0));
        }
    }

    @After
    public void tearDown() {
        // The card is reinserted even when a test fails partway, since the format test removes it.
        camera.setCardInserted(true); // the camera is one for all tests
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main as AppStart starts it, with its settings panel open. */
    private static Main openPanel() {
        Main main = Robolectric.buildActivity(Main.class,
                new Intent(RuntimeEnvironment.getApplication(), Main.class)).setup().get();
        idle();
        // The toggle is clicked only after the launch work has run on the looper, and idling again
        // lets the panel fill its list.
        main.findViewById(R.id.settingBtnToggle).performClick();
        idle();
        return main;
    }

    private static void reopenPanel(Main main) {
        // Going back and opening the panel again rebuilds the row list for the model and modes set
        // since it was last opened.
        main.findViewById(R.id.menu_back).performClick();
        main.findViewById(R.id.settingBtnToggle).performClick();
        idle();
    }

    /**
     * Adapter items are title string ids, compared with equals against the boxed int. getView
     * builds a new row view, so it shows the value at the time of the call. The method returns
     * null when the current list has no such row.
     */
    private static View row(Main main, int title) {
        ListView list = main.findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).equals(title)) {
                return adapter.getView(i, null, list);
            }
        }
        return null;
    }

    private static String value(Main main, int title) {
        // This needs the row to exist. Tests that expect a row to be missing check it with row()
        // instead.
        return ((TextView) row(main, title).findViewById(R.id.item_value)).getText().toString();
    }

    /** Taps the row; the dialog it opened. */
    private static Dialog tap(Main main, int title) {
        // Resetting first makes getLatestDialog return null when the tap opens no dialog, instead
        // of a dialog from an earlier tap.
        ShadowDialog.reset();
        row(main, title).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> items(Dialog dialog) {
        ListAdapter adapter = ((AlertDialog) dialog).getListView().getAdapter();
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i).toString());
        }
        return items;
    }

    private static int checked(Dialog dialog) {
        // The checked position is the dialog's mark for the current value, which the row's shown
        // value must match.
        return ((AlertDialog) dialog).getListView().getCheckedItemPosition();
    }

    private static void pick(Main main, int title, int index) {
        Dialog dialog = tap(main, title);
        shadowOf((AlertDialog) dialog).clickOnItem(index);
        idle();
    }

    private static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    private Object cameraValue(int property, Object expected) {
        // The expected value's type picks the getter: a String expectation reads getString, and
        // anything else reads getValue.
        return expected instanceof String ? camera.getString(property) : (Object) camera.getValue(property);
    }

    // Model, recording mode, shooting mode; then per row: title, camera property, option picked, value the camera gets.
    private static final Object[][][] ROWS = {
        {{2, 1, 1},
            {R.string.setting_video_fps, 4124, 0, 2}, {R.string.setting_resolution, 4123, 2, 1},
            {R.string.setting_video_quality, 4127, 1, 1}, {R.string.setting_video_fov, 4125, 1, 1},
            {R.string.setting_auto_stop, 4106, 1, 1}, {R.string.setting_video_wdr, 4132, 1, 1},
            {R.string.setting_video_dis, 4133, 1, 1}, {R.string.setting_megapixels, 4, 1, "4032x3024"},
            {R.string.setting_photo_quality, 4128, 1, 1}, {R.string.setting_photo_fov, 4126, 1, 1},
            {R.string.setting_self_timer, 6, 1, 5000}, {R.string.setting_datestamp, 3, 1, 2},
            {R.string.setting_ev, 4097, 7, 33}, {R.string.setting_awb, 1, 1, 2},
            {R.string.setting_iso, 4100, 1, 50}, {R.string.setting_ae_metering, 4099, 1, 2},
            {R.string.setting_effect, 4101, 1, 2}, {R.string.setting_feature_effect, 4113, 2, 2},
            {R.string.setting_effect_zoom, 4129, 1, 1}, {R.string.setting_upside_down, 4112, 1, 1},
            {R.string.setting_low_light, 4114, 1, 1}, {R.string.setting_power_supply, 2, 1, 1},
            {R.string.setting_mic_volume, 4115, 1, 1}, {R.string.setting_speaker, 4116, 1, 1},
            {R.string.setting_beep, 4117, 1, 1}, {R.string.setting_led_indicator, 4118, 1, 1},
            {R.string.setting_tv_out, 4119, 1, 1}, {R.string.setting_auto_lcd_off, 4120, 1, 1},
            {R.string.setting_brightness, 4121, 1, 1}, {R.string.setting_auto_power_off, 4122, 1, 1},
            {R.string.setting_quick_rec, 4130, 1, 1}, {R.string.setting_screen_lock, 4131, 1, 1}},
        {{1, 2, 2},
            {R.string.setting_resolution, 5, 1, "1920x1080 60"}, {R.string.setting_video_timelapse, 4107, 1, 1},
            {R.string.setting_burst, 0, 1, 2}, {R.string.setting_fov, 4110, 1, 1},
            {R.string.setting_quality, 4111, 1, 8}},
        {{1, 3, 3},
            {R.string.setting_looping, 4098, 1, 1}, {R.string.setting_timelapse, 4109, 1, 1}},
    };

    /**
     * Each group first sets the model and properties 4105 and 4108, then opens the panel the first
     * time or reopens it. For every row, the dialog's checked item must match the row's value, and
     * picking the listed option must close the dialog. The pick must also write the expected value
     * to the camera and show the picked label, and a second tap must mark that option checked. For
     * example, the EV row picks option 7, and property 4097 must then hold 33.
     */
    @Test
    public void everyRowShowsTheCameraValueAndSetsThePickedOne() {
        Main main = null;
        for (Object[][] group : ROWS) {
            GlobalApp.getInstance().setCameraModel((Integer) group[0][0]);
            camera.setValue(4105, (Integer) group[0][1]);
            camera.setValue(4108, (Integer) group[0][2]);
            if (main == null) {
                main = openPanel();
            } else {
                reopenPanel(main);
            }
            for (int r = 1; r < group.length; r++) {
                int title = (Integer) group[r][0];
                int property = (Integer) group[r][1];
                int index = (Integer) group[r][2];
                String name = app.getString(title);
                Dialog dialog = tap(main, title);
                // Before anything changes, the row's text must equal the label at the dialog's
                // checked position, so the row and the dialog agree.
                assertEquals(name, value(main, title), items(dialog).get(checked(dialog)));
                String label = items(dialog).get(index);
                shadowOf((AlertDialog) dialog).clickOnItem(index);
                idle();
                assertFalse(name, dialog.isShowing());
                // group[r][3] is a String for rows stored as text and an Integer otherwise, which
                // steers cameraValue to the matching getter.
                assertEquals(name, group[r][3], cameraValue(property, group[r][3]));
                assertEquals(name, label, value(main, title));
                Dialog again = tap(main, title);
                // The second tap builds its dialog from the camera again, so the newly picked
                // index must now be the checked one.
                assertEquals(name, index, checked(again));
                // Dismissing keeps this dialog from staying open under the next row's tap.
                again.dismiss();
            }
        }
    }

    @Test
    public void modeRowsReloadTheListAndFeatureEffectNightSetsAutoWhiteBalance() {
        camera.setValue(1, 2); // white balance: daylight
        camera.setValue(4109, 7); // photo timelapse: 0.5 s
        Main main = openPanel();
        // The video-timelapse row is missing under the reset recording mode. It must appear once
        // option 2 writes 2 to property 4105, without the panel being reopened.
        assertNull(row(main, R.string.setting_video_timelapse));
        pick(main, R.string.setting_recording_mode, 2);
        assertEquals(2, camera.getValue(4105));
        assertNotNull(row(main, R.string.setting_video_timelapse));
        assertEquals("Timelapse", value(main, R.string.setting_recording_mode));

        // Shooting mode 3 shows the timelapse row with the 0.5 s value set above, and that value
        // also caps the photo size that property 4 holds.
        pick(main, R.string.setting_shooting_mode, 3);
        assertEquals(3, camera.getValue(4108));
        assertEquals("0.5 s", value(main, R.string.setting_timelapse));
        assertEquals("3600x2400", camera.getString(4)); // a 0.5 s timelapse takes at most 8MP
        assertEquals("8MP", value(main, R.string.setting_megapixels));

        // Feature effect option 1 writes 1 to property 4113 and changes white balance from the
        // value set above to Auto.
        pick(main, R.string.setting_feature_effect, 1);
        assertEquals(1, camera.getValue(4113));
        assertEquals("Auto", value(main, R.string.setting_awb));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aHalfSecondTimelapseTakesAtMostEightMegapixels() {
        // Timelapse mode with timelapse value 1 still offers 16MP. Picking "0.5 s" must store 7 in
        // property 4109 and lower the size to 3600x2400, shown as 8MP.
        camera.setValue(4108, 3); // shooting mode: timelapse
        camera.setValue(4109, 1);
        Main main = openPanel();
        assertEquals("16MP", value(main, R.string.setting_megapixels));
        Dialog dialog = tap(main, R.string.setting_timelapse);
        // The option is found by its label, so the pick does not depend on the option's position.
        shadowOf((AlertDialog) dialog).clickOnItem(items(dialog).indexOf("0.5 s"));
        idle();
        assertEquals(7, camera.getValue(4109));
        assertEquals("3600x2400", camera.getString(4));
        assertEquals("8MP", value(main, R.string.setting_megapixels));
    }

    private List<String> offered(Main main, int title) {
        Dialog dialog = tap(main, title);
        List<String> items = items(dialog);
        // The dialog is dismissed so the panel can be tapped again within the same loop.
        dialog.dismiss();
        return items;
    }

    @Test
    public void resolutionListsFollowTheModelAndModes() {
        Main main = openPanel();
        // model, recording mode, video resolutions offered
        Object[][] video = {
            {3, 0, "1080p, 960p, 720p, WVGA, 4K, 2.7K"}, {2, 0, "1080p, 960p, 720p"}, {2, 2, "1080p, 960p"},
            {4, 0, "1080p, 960p, 720p, WVGA, 4K"}, {4, 2, "720p, WVGA"},
            {1, 0, "1080p 30fps, FHD 1080P 60fps, 720p 30fps, 720p 60fps, VGA 120fps"}};
        // The panel stays open while the model and recording mode change, and each tap builds its
        // list again. For example, model 4 with recording mode 2 offers only 720p and WVGA.
        for (Object[] c : video) {
            GlobalApp.getInstance().setCameraModel((Integer) c[0]);
            camera.setValue(4105, (Integer) c[1]);
            // List.toString joins items with ", " inside brackets, so each expected string is
            // wrapped in brackets before comparing.
            assertEquals(Arrays.toString(c), "[" + c[2] + "]", offered(main, R.string.setting_resolution).toString());
        }
        // model, shooting mode, photo timelapse, photo resolutions offered
        Object[][] photo = {
            {2, 3, 7, "8MP, VGA(640x480)"}, {4, 3, 7, "8MP, VGA(640x480)"}, {2, 3, 1, "16MP, 12MP, 8MP, VGA(640x480)"},
            {2, 0, 7, "16MP, 12MP, 8MP, VGA(640x480)"}, {3, 3, 7, "16MP, 12MP, 8MP, VGA(640x480)"}};
        // The photo list shrinks to 8MP and VGA only for models 2 and 4 in shooting mode 3 with
        // timelapse value 7. Model 3 in the same modes, and model 2 with timelapse 1 or shooting
        // mode 0, keep all four sizes.
        for (Object[] c : photo) {
            GlobalApp.getInstance().setCameraModel((Integer) c[0]);
            camera.setValue(4108, (Integer) c[1]);
            camera.setValue(4109, (Integer) c[2]);
            assertEquals(Arrays.toString(c), "[" + c[3] + "]", offered(main, R.string.setting_megapixels).toString());
        }
    }

    @Test
    public void frameRateListFollowsModelResolutionAndStandard() {
        Main main = openPanel();
        // model, video resolution, frame-rate standard (1 = PAL), rates offered
        Object[][] cases = {
            {3, 0, 0, "120fps"}, {3, 1, 0, "240fps, 120fps"}, {3, 2, 0, "240fps"}, {3, 3, 0, "120fps"},
            {2, 0, 0, "60fps, 30fps"}, {2, 1, 0, "120fps, 60fps"}, {2, 2, 0, "240fps"},
            {4, 0, 0, "60fps, 30fps"}, {4, 1, 0, "120fps, 60fps"}, {4, 4, 0, "24fps"}, {4, 5, 0, "30fps"},
            {4, 2, 0, "240fps"}, {2, 0, 1, "50fps, 25fps"}, {3, 1, 1, "200fps, 100fps"}};
        // The resolution index in 4123 and the standard in 55069 choose the rates. For example,
        // model 3 at resolution 1 offers 240 and 120 fps under standard 0, but 200 and 100 fps
        // under PAL.
        for (Object[] c : cases) {
            GlobalApp.getInstance().setCameraModel((Integer) c[0]);
            camera.setValue(4123, (Integer) c[1]);
            camera.setValue(55069, (Integer) c[2]);
            assertEquals(Arrays.toString(c), "[" + c[3] + "]", offered(main, R.string.setting_video_fps).toString());
        }
    }

    @Test
    public void formatAsksFirstThenEmptiesTheCard() throws Exception {
        camera.setCardInserted(false);
        Main main = openPanel();
        Dialog noCard = tap(main, R.string.setting_format);
        // With no card, format shows the no-SD message, and its positive button only closes it.
        assertEquals(app.getString(R.string.dialog_no_sd), shadowOf((AlertDialog) noCard).getMessage().toString());
        press(noCard, DialogInterface.BUTTON_POSITIVE);
        assertFalse(noCard.isShowing());

        camera.setCardInserted(true);
        // One capture makes sure the card holds a file, so emptying it can be seen in the count.
        camera.capture();
        int files = camera.getFileList(FileType.ICH_TYPE_ALL).size();
        Dialog confirm = tap(main, R.string.setting_format);
        assertEquals(app.getString(R.string.setting_format_desc), shadowOf((AlertDialog) confirm).getMessage().toString());
        // The negative button must leave the file count unchanged. The positive button must empty
        // the card and show the formatted toast.
        press(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(files, camera.getFileList(FileType.ICH_TYPE_ALL).size());
        press(tap(main, R.string.setting_format), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, camera.getFileList(FileType.ICH_TYPE_ALL).size());
        assertEquals(app.getString(R.string.setting_formatted), ShadowToast.getTextOfLatestToast());

        Dialog late = tap(main, R.string.setting_format);
        // The confirm dialog opens while the card is in. Confirming after removal must show the
        // failure toast, so the card is checked again when the user confirms.
        camera.setCardInserted(false); // the card is taken out before the user confirms
        press(late, DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.dialog_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void resetPutsTheDefaultsBackAndReturnsToThePreview() {
        // EV is a setting that reset must restore. Battery, zoom and the timeout are not settings
        // and must keep their values.
        camera.setValue(4097, 33);
        camera.setValue(Camera.PROP_BATTERY, 1);
        camera.setValue(Camera.PROP_ZOOM, 15);
        camera.setValue(0xD904, 900); // connection timeout, ms
        Main main = openPanel();
        // The preview is not streaming while the panel is open. After the reset it must stream
        // again, with the panel hidden.
        assertFalse(camera.isStreaming());
        Dialog confirm = tap(main, R.string.setting_reset);
        assertEquals(app.getString(R.string.setting_reset_desc), shadowOf((AlertDialog) confirm).getMessage().toString());
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        // The progress dialog is the latest dialog, and it is already closed because idling let
        // the reset finish.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        assertEquals(0, camera.getValue(4097));
        assertEquals(1, camera.getValue(Camera.PROP_BATTERY)); // not settings: they stay
        assertEquals(15, camera.getValue(Camera.PROP_ZOOM));
        assertEquals(900, camera.getValue(0xD904));
        assertEquals(app.getString(R.string.stream_set_complete), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.setupMainMenu).getVisibility());
        assertTrue(camera.isStreaming());
    }

    @Test
    public void versionInfoListsAppFirmwareAndProduct() {
        Main main = openPanel();
        assertEquals(Arrays.asList("App version: 1.0", "Firmware version: FWVer2.00", "Product name: WiFi Camera"),
                items(tap(main, R.string.setting_version_info)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dateAndTimePickersSetTheCamerasClock() {
        camera.setString(Camera.PROP_DATE_TIME, "20240315T101112");
        Main main = openPanel();
        DatePickerDialog picker = (DatePickerDialog) tap(main, R.string.setting_time);
        // The picker is filled from the camera's clock string. Month index 2 is the third month,
        // since DatePicker counts months from 0.
        assertEquals(2024, picker.getDatePicker().getYear());
        assertEquals(2, picker.getDatePicker().getMonth());
        assertEquals(15, picker.getDatePicker().getDayOfMonth());
        // Month 0 is the first month. The camera string must then start with the picked date and
        // 21:45 in the same compact form, and seconds are not checked.
        picker.updateDate(2025, 0, 31);
        press(picker, DialogInterface.BUTTON_POSITIVE);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(10, shadowOf(time).getHourOfDay());
        assertEquals(11, shadowOf(time).getMinute());
        time.updateTime(21, 45);
        press(time, DialogInterface.BUTTON_POSITIVE);
        assertTrue(camera.getString(Camera.PROP_DATE_TIME), camera.getString(Camera.PROP_DATE_TIME).startsWith("20250131T2145"));
    }

    /** MainMessageHandler ends the process after the restart; the test keeps it. */
    private static final class NoExit extends SecurityManager {
        /**
         * Every other permission check passes, so installing this manager blocks only exit.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // Throwing here makes System.exit raise SecurityException in the calling thread
            // instead of ending the JVM, and the test catches it.
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void languageIsSavedAndTheAppRestartsThroughWelcomePage() {
        GlobalApp.getInstance().setLanguage(0);
        Main main = openPanel();
        Dialog dialog = tap(main, R.string.setting_language);
        // The dialog must first mark option 0, the language set above.
        assertEquals(0, checked(dialog));
        // The previous manager is restored in finally, so later tests run without NoExit.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            shadowOf((AlertDialog) dialog).clickOnItem(2);
            idle();
            // Reaching fail means picking a language never attempted the exit.
            fail("no restart");
        } catch (SecurityException expected) {
            // System.exit(0)
        } finally {
            System.setSecurityManager(before);
        }
        // The choice is saved under the same "data" preferences and "language" key that
        // WelcomePageTest seeds. Main must then start WelcomePage and be finishing.
        assertEquals(2, app.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("language", 0));
        assertEquals(WelcomePage.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
