/*
 * Checks CameraInfoProvider's option labels and setting rows against a SettingStore and a
 * CameraState over the shared camera, which setUp resets before each test. One test requires every
 * label of every setting to map through the store to a value and back to the same label, under
 * both frame-rate standards. Another checks that frame-rate labels follow the standard. The last
 * checks which rows initSettings lists for two models and sets of modes, that it refills the same
 * list objects, and which current values appear beside the rows.
 */
package com.xf.sqy.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lannotix.wificam.sdk.Camera;
import com.xf.sqy.app.R;
import com.xf.sqy.app.common.GlobalApp;
import com.xf.sqy.app.core.model.CameraState;
import com.xf.sqy.app.settings.SettingItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CameraInfoProviderTest {
    /**
     * getInstance returns a shared provider whose lists outlive a single test, so the last test
     * checks that initSettings refills them in place.
     */
    private final CameraInfoProvider provider = CameraInfoProvider.getInstance();
    private final SettingStore store = new SettingStore();
    private final CameraState camera = new CameraState();

    @Before
    public void setUp() {
        Camera.get().reset();
    }

    @Test
    public void everyLabelOfEverySettingMapsToItsValueAndBack() {
        for (int standard = 0; standard <= 1; standard++) {
            // Property 55069 holds the frame-rate standard. Both 0 and 1 are run because some
            // labels change with it, for example 30fps becomes 25fps.
            Camera.get().setValue(55069, standard);
            // Each pair holds a camera property key and the label array the provider offers for
            // that key.
            Object[][] settings = {
                {0, provider.getBurstItems()}, {1, provider.getWhiteBalanceItems()},
                {2, provider.getPowerSupplyItems()}, {3, provider.getDateStampItems()},
                {4, provider.getPhotoResolutionItems()}, {5, provider.getVideoSizeItems()},
                {6, provider.getDelayTimerItems()}, {4097, provider.getEvItems()},
                {4098, provider.getTimescapeDurationItems()}, {4099, provider.getAeMeteringItems()},
                {4100, provider.getIsoItems()}, {4101, provider.getEffectItems()},
                {4105, provider.getRecordingModeItems()}, {4106, provider.getAutoStopItems()},
                {4107, provider.getVideoTimelapseItems()}, {4108, provider.getShootingModeItems()},
                {4109, provider.getTimelapseItems()}, {4110, provider.getFovItems()},
                {4111, provider.getQualityItems()}, {4112, provider.getUpsideDownItems()},
                {4113, provider.getFeatureEffectItems()}, {4114, provider.getLowLightItems()},
                {4115, provider.getMicVolumeItems()}, {4116, provider.getSpeakerItems()},
                {4117, provider.getBeepItems()}, {4118, provider.getLedIndicatorItems()},
                {4119, provider.getTvOutItems()}, {4120, provider.getAutoLcdOffItems()},
                {4121, provider.getBrightnessItems()}, {4122, provider.getAutoPowerOffItems()},
                {4123, provider.getVideoResolutionItems()}, {4124, provider.getVideoFpsItems()},
                {4125, provider.getVideoFovItems()}, {4126, provider.getPhotoFovItems()},
                {4127, provider.getVideoQualityItems()}, {4128, provider.getPhotoQualityItems()},
                {4129, provider.getEffectZoomItems()}, {4130, provider.getQuickRecItems()},
                {4131, provider.getScreenLockItems()}, {4132, provider.getVideoWdrItems()},
                {4133, provider.getVideoDisItems()}};
            for (Object[] setting : settings) {
                int key = (Integer) setting[0];
                for (String label : (String[]) setting[1]) {
                    // getValue returns a String for some settings and an Integer for others, so
                    // the reverse lookup uses getResolutionItem for strings and getItem for
                    // integers. If two labels mapped to one value, the reverse lookup could return
                    // only one of them, and the other label would fail here.
                    Object value = store.getValue(key, label);
                    SettingItem back = value instanceof String ? store.getResolutionItem(key, (String) value)
                            : store.getItem(key, (Integer) value);
                    assertEquals("key " + key + " standard " + standard, label, back.name);
                }
            }
        }
    }

    @Test
    public void frameRateLabelsFollowTheCamerasStandard() {
        // Index 3 of the fps list and index 0 of the video-size list depend on the standard. Under
        // the reset value they read 30 fps, and after 55069 is set to 1 they read 25 fps.
        assertEquals("30fps", provider.getVideoFpsItems()[3]);
        assertEquals("1080p 30fps", provider.getVideoSizeItems()[0]);
        Camera.get().setValue(55069, 1);
        assertEquals("25fps", provider.getVideoFpsItems()[3]);
        assertEquals("1080p 25fps", provider.getVideoSizeItems()[0]);
        // The photo resolutions are checked only under standard 1, where they must be these four
        // in this order.
        assertEquals(Arrays.asList("16MP", "12MP", "8MP", "VGA(640x480)"),
                Arrays.asList(provider.getPhotoResolutionItems()));
    }

    @Test
    public void rowsFollowTheModelAndModesAndShowCurrentValues() {
        GlobalApp app = GlobalApp.getInstance();
        // Model 1 with photo type 2 and video type 3 must list the FOV, quality, burst and looping
        // rows, and no frame-rate or self-timer row.
        app.setCameraModel(1);
        camera.setPhotoType(2);
        camera.setVideoType(3);
        // initSettings must run after the model or the modes change for getSettingList to reflect
        // them.
        provider.initSettings();
        ArrayList rows = provider.getSettingList();
        assertTrue(rows.containsAll(Arrays.asList(R.string.setting_fov, R.string.setting_quality,
                R.string.setting_burst, R.string.setting_looping)));
        assertFalse(rows.contains(R.string.setting_video_fps));
        assertFalse(rows.contains(R.string.setting_self_timer));

        // Model 2 with both types at 1 swaps the row set. EV 100 is set here so its label can be
        // checked in the extras below.
        app.setCameraModel(2);
        camera.setPhotoType(1);
        camera.setVideoType(1);
        camera.setEv(100);
        provider.initSettings();
        // The same list object is refilled, so a reference taken before the change sees the new
        // rows.
        assertSame(rows, provider.getSettingList());
        assertTrue(rows.containsAll(Arrays.asList(R.string.setting_video_fps, R.string.setting_photo_quality,
                R.string.setting_self_timer, R.string.setting_auto_stop)));
        assertFalse(rows.contains(R.string.setting_fov));
        assertFalse(rows.contains(R.string.setting_burst));
        assertFalse(rows.contains(R.string.setting_looping));
        ArrayList extras = provider.getExtraList();
        // Extras are index-aligned with rows: the value shown for a row sits at that row's index.
        // For example, EV 100 appears as "+1.0".
        assertEquals(rows.size(), extras.size());
        assertEquals("+1.0", extras.get(rows.indexOf(R.string.setting_ev)));
        assertEquals("Self-timer", extras.get(rows.indexOf(R.string.setting_shooting_mode)));
        assertSame(extras, provider.getExtraList());
    }
}
