/*
 * Builds lookup tables that turn numeric camera setting values into SettingItem display entries,
 * and answers lookups by option id. The constructor fills each table from a string array returned
 * by CameraSettingOptions. Each table is keyed by the value the camera uses for that option. The
 * image and video size tables are built instead from the capability lists that a CameraState
 * reports. getOption picks a table by option id and looks up an integer value, and getOptionByName
 * does the same for a smaller set of ids with a string key. For video sizes and frame-rate lists,
 * each lookup asks CameraState for the frame rate standard to choose between two parallel tables,
 * and a miss yields a new "Undefined" item instead of null.
 */
package com.xf.sqy.app.settings;

import com.lannotix.wificam.sdk.type.VideoSize;
import com.xf.sqy.app.common.AppLogger;
import com.xf.sqy.app.common.GlobalApp;
import com.xf.sqy.app.core.model.CameraState;

import java.util.HashMap;
import java.util.List;

/**
 * Each instance owns its own set of tables. getInstance shares one lazily built instance, but the
 * constructor is public, so each direct new call builds a further full set by reading
 * CameraSettingOptions and CameraState again.
 */
public final class CameraParamMap {

    /**
     * Stays null until the first getInstance call, which creates the instance; every later call
     * returns that same object.
     */
    private static CameraParamMap instance;

    /**
     * Created together with the instance. The image and video size tables are filled from it once,
     * during construction. Lookups for options 5 and 4124 query it again on every call, so the
     * frame rate standard is re-read each time while the size tables stay as they were built.
     */
    private CameraState capability = new CameraState();

    /**
     * Each option table maps an Integer setting value to a SettingItem. Only the constructor and
     * the two init methods put entries, so after construction the tables are only read.
     */
    private HashMap modeOptions = new HashMap();
    private HashMap whiteBalanceOptions = new HashMap();
    private HashMap frequencyOptions = new HashMap();
    private HashMap focusOptions = new HashMap();
    private HashMap intervalOptions = new HashMap();

    /**
     * Keyed by the size string the camera reports, such as "4608x2592", not by an index, so a
     * later duplicate size string would overwrite the earlier entry.
     */
    private HashMap imageSizes = new HashMap();
    /**
     * Shares its keys with videoSizes25. This table holds the 30/60/120/240 fps labels and the
     * other holds the matching 25/50/100/200 fps labels; lookups choose between them by frame rate
     * standard.
     */
    private HashMap videoSizes30 = new HashMap();
    private HashMap videoSizes25 = new HashMap();

    /**
     * Field initializers run before the constructor body, so params and capability are already set
     * when the constructor starts reading option arrays and capability lists.
     */
    private CameraSettingOptions params = CameraSettingOptions.getInstance();

    private HashMap evOptions = new HashMap();
    private HashMap meteringOptions = new HashMap();
    private HashMap antiFlickerOptions = new HashMap();
    private HashMap isoOptions = new HashMap();
    private HashMap effectOptions = new HashMap();
    private HashMap sharpnessOptions = new HashMap();
    private HashMap saturationOptions = new HashMap();
    private HashMap contrastOptions = new HashMap();
    private HashMap shootingModeOptions = new HashMap();
    private HashMap sceneOptions = new HashMap();
    private HashMap fovOptions = new HashMap();
    private HashMap slowMotionOptions = new HashMap();
    private HashMap delayOptions = new HashMap();
    private HashMap soundOptions = new HashMap();
    private HashMap zoomOptions = new HashMap();
    private HashMap streamOptions = new HashMap();
    private HashMap pictureModeOptions = new HashMap();
    private HashMap wdrOptions = new HashMap();
    private HashMap colorModeOptions = new HashMap();
    private HashMap apertureOptions = new HashMap();
    private HashMap bitRateOptions = new HashMap();
    /**
     * Filled from the custom video fps options, keys 0 to 4, and used for option 4124 unless the
     * alternate table below is chosen.
     */
    private HashMap videoSizeOptions = new HashMap();
    /**
     * Filled from the PAL fps options with the same keys 0 to 4. getOption prefers it for option
     * 4124 when property 55069 is supported and the frame rate standard is 1.
     */
    private HashMap videoSizeHighOptions = new HashMap();
    private HashMap videoFovOptions = new HashMap();
    private HashMap photoFovOptions = new HashMap();
    private HashMap rawOptions = new HashMap();
    private HashMap bitDepthOptions = new HashMap();
    private HashMap shutterOptions = new HashMap();
    private HashMap stitchOptions = new HashMap();
    private HashMap lensOptions = new HashMap();
    private HashMap audioOptions = new HashMap();
    private HashMap networkOptions = new HashMap();

    /**
     * The first call builds the instance, so the size tables reflect whatever CameraState reports
     * at that moment. Later calls do not rebuild them.
     */
    public static CameraParamMap getInstance() {
        if (instance == null) {
            instance = new CameraParamMap();
        }
        return instance;
    }

    /**
     * Every block reads fixed array indexes, so each array from CameraSettingOptions must be at
     * least as long as the highest index used. For example, getEvOptions needs 13 entries, or
     * construction stops with ArrayIndexOutOfBoundsException. The SettingItem arguments are the
     * owner, a label, a second string (often empty), and an int taken from an icon array or set to
     * 0.
     */
    public CameraParamMap() {
        String[] burstOptions = params.getBurstOptions();
        Integer[] continuousShotIcons = params.getContinuousShotIcons();
        // Key 0 takes the last label, burstOptions[4], while keys 1 to 4 take indexes 0 to 3. Only
        // keys 2 to 4 get an entry from continuousShotIcons, which therefore needs at least 3
        // entries.
        modeOptions.put(1, new SettingItem(this, burstOptions[0], "", 0));
        modeOptions.put(2, new SettingItem(this, burstOptions[1], "", continuousShotIcons[0]));
        modeOptions.put(3, new SettingItem(this, burstOptions[2], "", continuousShotIcons[1]));
        modeOptions.put(4, new SettingItem(this, burstOptions[3], "", continuousShotIcons[2]));
        modeOptions.put(0, new SettingItem(this, burstOptions[4], "", 0));

        String[] whiteBalance = params.getWhiteBalanceOptions();
        Integer[] whiteBalanceIcons = params.getWhiteBalanceIcons();
        // Keys 1 to 4 map to index 0 to 3 in both the label array and the icon array, so both
        // arrays need four entries.
        whiteBalanceOptions.put(1, new SettingItem(this, whiteBalance[0], "", whiteBalanceIcons[0]));
        whiteBalanceOptions.put(2, new SettingItem(this, whiteBalance[1], "", whiteBalanceIcons[1]));
        whiteBalanceOptions.put(3, new SettingItem(this, whiteBalance[2], "", whiteBalanceIcons[2]));
        whiteBalanceOptions.put(4, new SettingItem(this, whiteBalance[3], "", whiteBalanceIcons[3]));

        String[] antiFlicker = params.getFrequencyOptions();
        // Keys 0 and 1 map directly to index 0 and 1.
        frequencyOptions.put(0, new SettingItem(this, antiFlicker[0], "", 0));
        frequencyOptions.put(1, new SettingItem(this, antiFlicker[1], "", 0));

        String[] camerDistance = params.getDateStampOptions();
        // Filled from the date stamp option labels; keys 1 to 3 map to index 0 to 2.
        focusOptions.put(1, new SettingItem(this, camerDistance[0], "", 0));
        focusOptions.put(2, new SettingItem(this, camerDistance[1], "", 0));
        focusOptions.put(3, new SettingItem(this, camerDistance[2], "", 0));

        String[] delaySettings = params.getDelayTimeOptions();
        // Keys are 0, 5000, 10000 and 15000, and the label is used for both strings. For example,
        // getOption(6, 10000) returns the item built from delaySettings[2]. Any other value, such
        // as 7000, is not a key and yields "Undefined".
        intervalOptions.put(0, new SettingItem(this, delaySettings[0], delaySettings[0], 0));
        intervalOptions.put(5000, new SettingItem(this, delaySettings[1], delaySettings[1], 0));
        intervalOptions.put(10000, new SettingItem(this, delaySettings[2], delaySettings[2], 0));
        intervalOptions.put(15000, new SettingItem(this, delaySettings[3], delaySettings[3], 0));

        // Both calls read capability and log through AppLogger. They run before the remaining
        // tables, but no table filled after them depends on them.
        this.initImageSizeMap();
        this.initVideoSizeMap();

        // EV
        String[] evSettings = params.getEvOptions();
        // The 13 keys run from -200 to 200 in steps of 33 or 34, and index 0 to 12 follows the key
        // order, so key 0 maps to evSettings[6] and key 133 to evSettings[10]. Values between
        // steps, such as 50, have no entry.
        evOptions.put(-200, new SettingItem(this, evSettings[0], evSettings[0], 0));
        evOptions.put(-166, new SettingItem(this, evSettings[1], evSettings[1], 0));
        evOptions.put(-133, new SettingItem(this, evSettings[2], evSettings[2], 0));
        evOptions.put(-100, new SettingItem(this, evSettings[3], evSettings[3], 0));
        evOptions.put(-66, new SettingItem(this, evSettings[4], evSettings[4], 0));
        evOptions.put(-33, new SettingItem(this, evSettings[5], evSettings[5], 0));
        evOptions.put(0, new SettingItem(this, evSettings[6], evSettings[6], 0));
        evOptions.put(33, new SettingItem(this, evSettings[7], evSettings[7], 0));
        evOptions.put(66, new SettingItem(this, evSettings[8], evSettings[8], 0));
        evOptions.put(100, new SettingItem(this, evSettings[9], evSettings[9], 0));
        evOptions.put(133, new SettingItem(this, evSettings[10], evSettings[10], 0));
        evOptions.put(166, new SettingItem(this, evSettings[11], evSettings[11], 0));
        evOptions.put(200, new SettingItem(this, evSettings[12], evSettings[12], 0));

        String[] seamlessSettings = params.getSeamlessRecOptions();
        // Filled from the seamless recording labels; keys 0 to 3 map to index 0 to 3.
        meteringOptions.put(0, new SettingItem(this, seamlessSettings[0], "", 0));
        meteringOptions.put(1, new SettingItem(this, seamlessSettings[1], "", 0));
        meteringOptions.put(2, new SettingItem(this, seamlessSettings[2], "", 0));
        meteringOptions.put(3, new SettingItem(this, seamlessSettings[3], "", 0));

        String[] antiFlickerSettings = params.getAeMeteringOptions();
        // Filled from the AE metering labels; keys 1 to 3 map to index 0 to 2, and key 0 has no
        // entry.
        antiFlickerOptions.put(1, new SettingItem(this, antiFlickerSettings[0], "", 0));
        antiFlickerOptions.put(2, new SettingItem(this, antiFlickerSettings[1], "", 0));
        antiFlickerOptions.put(3, new SettingItem(this, antiFlickerSettings[2], "", 0));

        // ISO
        String[] isoSettings = params.getIsoOptions();
        // Key 0 takes index 0, then keys double from 50 to 3200 across index 1 to 7. For example,
        // 400 maps to isoSettings[4], and a value like 300 has no entry.
        this.isoOptions.put(0, new SettingItem(this, isoSettings[0], "", 0));
        this.isoOptions.put(50, new SettingItem(this, isoSettings[1], "", 0));
        this.isoOptions.put(100, new SettingItem(this, isoSettings[2], "", 0));
        this.isoOptions.put(200, new SettingItem(this, isoSettings[3], "", 0));
        this.isoOptions.put(400, new SettingItem(this, isoSettings[4], "", 0));
        this.isoOptions.put(800, new SettingItem(this, isoSettings[5], "", 0));
        this.isoOptions.put(1600, new SettingItem(this, isoSettings[6], "", 0));
        this.isoOptions.put(3200, new SettingItem(this, isoSettings[7], "", 0));

        String[] effectSettings = params.getEffectOptions();
        // Keys are not in index order: 9 maps to index 3, 10 to 4, 4 to 5, 8 to 6, 11 to 7, 5 to
        // 8, 6 to 9 and 7 to 10. The label array therefore needs 11 entries. Reordering these
        // lines does not change any lookup, since only the key and index pairs matter.
        effectOptions.put(1, new SettingItem(this, effectSettings[0], "", 0));
        effectOptions.put(2, new SettingItem(this, effectSettings[1], "", 0));
        effectOptions.put(3, new SettingItem(this, effectSettings[2], "", 0));
        effectOptions.put(9, new SettingItem(this, effectSettings[3], "", 0));
        effectOptions.put(10, new SettingItem(this, effectSettings[4], "", 0));
        effectOptions.put(4, new SettingItem(this, effectSettings[5], "", 0));
        effectOptions.put(8, new SettingItem(this, effectSettings[6], "", 0));
        effectOptions.put(11, new SettingItem(this, effectSettings[7], "", 0));
        effectOptions.put(5, new SettingItem(this, effectSettings[8], "", 0));
        effectOptions.put(6, new SettingItem(this, effectSettings[9], "", 0));
        effectOptions.put(7, new SettingItem(this, effectSettings[10], "", 0));

        String[] loopTypeSettings = params.getRecordingModeOptions();
        // Filled from the recording mode labels; keys 0 to 5 map to index 0 to 5.
        sharpnessOptions.put(0, new SettingItem(this, loopTypeSettings[0], "", 0));
        sharpnessOptions.put(1, new SettingItem(this, loopTypeSettings[1], "", 0));
        sharpnessOptions.put(2, new SettingItem(this, loopTypeSettings[2], "", 0));
        sharpnessOptions.put(3, new SettingItem(this, loopTypeSettings[3], "", 0));
        sharpnessOptions.put(4, new SettingItem(this, loopTypeSettings[4], "", 0));
        sharpnessOptions.put(5, new SettingItem(this, loopTypeSettings[5], "", 0));

        String[] stopTypeSettings = params.getAutoStopOptions();
        // Filled from the auto stop labels; keys 0 to 3 map to index 0 to 3.
        saturationOptions.put(0, new SettingItem(this, stopTypeSettings[0], "", 0));
        saturationOptions.put(1, new SettingItem(this, stopTypeSettings[1], "", 0));
        saturationOptions.put(2, new SettingItem(this, stopTypeSettings[2], "", 0));
        saturationOptions.put(3, new SettingItem(this, stopTypeSettings[3], "", 0));

        String[] timeLapseSettings = params.getVideoTimelapseOptions();
        // Key 7 takes index 6, keys 0 to 5 take index 0 to 5, and key 6 has no entry. So
        // getOption(4107, 6) returns "Undefined" while getOption(4107, 7) returns
        // timeLapseSettings[6].
        contrastOptions.put(7, new SettingItem(this, timeLapseSettings[6], "", 0));
        contrastOptions.put(0, new SettingItem(this, timeLapseSettings[0], "", 0));
        contrastOptions.put(1, new SettingItem(this, timeLapseSettings[1], "", 0));
        contrastOptions.put(2, new SettingItem(this, timeLapseSettings[2], "", 0));
        contrastOptions.put(3, new SettingItem(this, timeLapseSettings[3], "", 0));
        contrastOptions.put(4, new SettingItem(this, timeLapseSettings[4], "", 0));
        contrastOptions.put(5, new SettingItem(this, timeLapseSettings[5], "", 0));

        String[] shootingModeSettings = params.getShootingModeOptions();
        shootingModeOptions.put(0, new SettingItem(this, shootingModeSettings[0], "", 0));
        shootingModeOptions.put(1, new SettingItem(this, shootingModeSettings[1], "", 0));
        shootingModeOptions.put(2, new SettingItem(this, shootingModeSettings[2], "", 0));
        shootingModeOptions.put(3, new SettingItem(this, shootingModeSettings[3], "", 0));

        String[] timeLapseSettings360x = params.getTimelapseOptions();
        // Follows the same key pattern as the table above: keys 0 to 5 map to index 0 to 5, key 7
        // maps to index 6, and key 6 is absent.
        sceneOptions.put(0, new SettingItem(this, timeLapseSettings360x[0], "", 0));
        sceneOptions.put(1, new SettingItem(this, timeLapseSettings360x[1], "", 0));
        sceneOptions.put(2, new SettingItem(this, timeLapseSettings360x[2], "", 0));
        sceneOptions.put(3, new SettingItem(this, timeLapseSettings360x[3], "", 0));
        sceneOptions.put(4, new SettingItem(this, timeLapseSettings360x[4], "", 0));
        sceneOptions.put(5, new SettingItem(this, timeLapseSettings360x[5], "", 0));
        sceneOptions.put(7, new SettingItem(this, timeLapseSettings360x[6], "", 0));

        String[] fovSettings = params.getFovOptions();
        fovOptions.put(0, new SettingItem(this, fovSettings[0], "", 0));
        fovOptions.put(1, new SettingItem(this, fovSettings[1], "", 0));
        fovOptions.put(2, new SettingItem(this, fovSettings[2], "", 0));
        fovOptions.put(3, new SettingItem(this, fovSettings[3], "", 0));

        String[] streamQualitySettings = params.getQualityOptions();
        // Keys 5, 8 and 12 map to index 0, 1 and 2. A value such as 10 has no entry.
        slowMotionOptions.put(5, new SettingItem(this, streamQualitySettings[0], "", 0));
        slowMotionOptions.put(8, new SettingItem(this, streamQualitySettings[1], "", 0));
        slowMotionOptions.put(12, new SettingItem(this, streamQualitySettings[2], "", 0));

        String[] featureSettings = params.getFeatureOptions();
        // Filled from the feature labels; keys 0 to 3 map to index 0 to 3.
        delayOptions.put(0, new SettingItem(this, featureSettings[0], "", 0));
        delayOptions.put(1, new SettingItem(this, featureSettings[1], "", 0));
        delayOptions.put(2, new SettingItem(this, featureSettings[2], "", 0));
        delayOptions.put(3, new SettingItem(this, featureSettings[3], "", 0));

        String[] micVolumeSettings = params.getMicVolumeOptions();
        // Filled from the mic volume labels; keys 0 to 3 map to index 0 to 3.
        soundOptions.put(0, new SettingItem(this, micVolumeSettings[0], "", 0));
        soundOptions.put(1, new SettingItem(this, micVolumeSettings[1], "", 0));
        soundOptions.put(2, new SettingItem(this, micVolumeSettings[2], "", 0));
        soundOptions.put(3, new SettingItem(this, micVolumeSettings[3], "", 0));

        String[] speakerSettings = params.getSpeakerOptions();
        // Filled from the speaker labels; keys 0 to 3 map to index 0 to 3.
        zoomOptions.put(0, new SettingItem(this, speakerSettings[0], "", 0));
        zoomOptions.put(1, new SettingItem(this, speakerSettings[1], "", 0));
        zoomOptions.put(2, new SettingItem(this, speakerSettings[2], "", 0));
        zoomOptions.put(3, new SettingItem(this, speakerSettings[3], "", 0));

        String[] ledStatusSettings = params.getLedIndicatorOptions();
        // Filled from the LED indicator labels; keys 0 to 2 map to index 0 to 2.
        streamOptions.put(0, new SettingItem(this, ledStatusSettings[0], "", 0));
        streamOptions.put(1, new SettingItem(this, ledStatusSettings[1], "", 0));
        streamOptions.put(2, new SettingItem(this, ledStatusSettings[2], "", 0));

        String[] tvOutStatusSettings = params.getTvOutOptions();
        // Filled from the TV out labels; keys 0 and 1 only.
        pictureModeOptions.put(0, new SettingItem(this, tvOutStatusSettings[0], "", 0));
        pictureModeOptions.put(1, new SettingItem(this, tvOutStatusSettings[1], "", 0));

        String[] autoLcdStatusSettings = params.getAutoLcdOffOptions();
        wdrOptions.put(0, new SettingItem(this, autoLcdStatusSettings[0], "", 0));
        // Keys still equal their indexes, 0 to 5. Putting key 4 before key 1 has no effect,
        // because a HashMap keeps no insertion order that lookups use.
        wdrOptions.put(4, new SettingItem(this, autoLcdStatusSettings[4], "", 0));
        wdrOptions.put(1, new SettingItem(this, autoLcdStatusSettings[1], "", 0));
        wdrOptions.put(2, new SettingItem(this, autoLcdStatusSettings[2], "", 0));
        wdrOptions.put(3, new SettingItem(this, autoLcdStatusSettings[3], "", 0));
        wdrOptions.put(5, new SettingItem(this, autoLcdStatusSettings[5], "", 0));

        String[] colorModeSettings = params.getBrightnessOptions();
        // Filled from the brightness labels; keys 0 to 3 map to index 0 to 3.
        colorModeOptions.put(0, new SettingItem(this, colorModeSettings[0], "", 0));
        colorModeOptions.put(1, new SettingItem(this, colorModeSettings[1], "", 0));
        colorModeOptions.put(2, new SettingItem(this, colorModeSettings[2], "", 0));
        colorModeOptions.put(3, new SettingItem(this, colorModeSettings[3], "", 0));

        String[] autoPowerOffSettings = params.getAutoPowerOffOptions();
        // Filled from the auto power off labels; keys 0 to 6 map to index 0 to 6, so the array
        // needs seven entries.
        apertureOptions.put(0, new SettingItem(this, autoPowerOffSettings[0], "", 0));
        apertureOptions.put(1, new SettingItem(this, autoPowerOffSettings[1], "", 0));
        apertureOptions.put(2, new SettingItem(this, autoPowerOffSettings[2], "", 0));
        apertureOptions.put(3, new SettingItem(this, autoPowerOffSettings[3], "", 0));
        apertureOptions.put(4, new SettingItem(this, autoPowerOffSettings[4], "", 0));
        apertureOptions.put(5, new SettingItem(this, autoPowerOffSettings[5], "", 0));
        apertureOptions.put(6, new SettingItem(this, autoPowerOffSettings[6], "", 0));

        String[] videoBitRateSettings = params.getCustomVideoSizeOptions();
        // Keys 0, 4 and 5 keep their own index, while key 3 maps to index 1, key 1 to index 2 and
        // key 2 to index 3. For example, getOption(4123, 1) returns the item built from
        // videoBitRateSettings[2].
        bitRateOptions.put(4, new SettingItem(this, videoBitRateSettings[4], videoBitRateSettings[4], 0));
        bitRateOptions.put(5, new SettingItem(this, videoBitRateSettings[5], videoBitRateSettings[5], 0));
        bitRateOptions.put(0, new SettingItem(this, videoBitRateSettings[0], videoBitRateSettings[0], 0));
        bitRateOptions.put(3, new SettingItem(this, videoBitRateSettings[1], videoBitRateSettings[1], 0));
        bitRateOptions.put(1, new SettingItem(this, videoBitRateSettings[2], videoBitRateSettings[2], 0));
        bitRateOptions.put(2, new SettingItem(this, videoBitRateSettings[3], videoBitRateSettings[3], 0));

        String[] videoFpsSettings = params.getCustomVideoFpsOptions();
        // Keys 0 to 4 map to index 0 to 4, and the label is used for both strings.
        videoSizeOptions.put(0, new SettingItem(this, videoFpsSettings[0], videoFpsSettings[0], 0));
        videoSizeOptions.put(1, new SettingItem(this, videoFpsSettings[1], videoFpsSettings[1], 0));
        videoSizeOptions.put(2, new SettingItem(this, videoFpsSettings[2], videoFpsSettings[2], 0));
        videoSizeOptions.put(3, new SettingItem(this, videoFpsSettings[3], videoFpsSettings[3], 0));
        videoSizeOptions.put(4, new SettingItem(this, videoFpsSettings[4], videoFpsSettings[4], 0));

        String[] videoFpsPalSettings = params.getCustomVideoFpsPalOptions();
        // Has the same keys 0 to 4 as videoSizeOptions, so when the standard-1 condition holds,
        // every key found there is also found here.
        videoSizeHighOptions.put(0, new SettingItem(this, videoFpsPalSettings[0], videoFpsPalSettings[0], 0));
        videoSizeHighOptions.put(1, new SettingItem(this, videoFpsPalSettings[1], videoFpsPalSettings[1], 0));
        videoSizeHighOptions.put(2, new SettingItem(this, videoFpsPalSettings[2], videoFpsPalSettings[2], 0));
        videoSizeHighOptions.put(3, new SettingItem(this, videoFpsPalSettings[3], videoFpsPalSettings[3], 0));
        videoSizeHighOptions.put(4, new SettingItem(this, videoFpsPalSettings[4], videoFpsPalSettings[4], 0));

        String[] videoFovSettings = params.getVideoFovOptions();
        // The label comes from the array, while the second string is a fixed English name per key,
        // 0 to 3.
        videoFovOptions.put(0, new SettingItem(this, videoFovSettings[0], "SUPER WIDE", 0));
        videoFovOptions.put(1, new SettingItem(this, videoFovSettings[1], "WIDE", 0));
        videoFovOptions.put(2, new SettingItem(this, videoFovSettings[2], "MEDIUM", 0));
        videoFovOptions.put(3, new SettingItem(this, videoFovSettings[3], "NARROW", 0));

        String[] photoFovSettings = params.getPhotoFovOptions();
        // Uses the same fixed second strings as the video field-of-view table, taking its labels
        // from the photo array.
        photoFovOptions.put(0, new SettingItem(this, photoFovSettings[0], "SUPER WIDE", 0));
        photoFovOptions.put(1, new SettingItem(this, photoFovSettings[1], "WIDE", 0));
        photoFovOptions.put(2, new SettingItem(this, photoFovSettings[2], "MEDIUM", 0));
        photoFovOptions.put(3, new SettingItem(this, photoFovSettings[3], "NARROW", 0));

        String[] stitchingModeSettings = params.getVideoQualityOptions();
        // Filled from the video quality labels; keys 0 to 2 map to index 0 to 2.
        rawOptions.put(0, new SettingItem(this, stitchingModeSettings[0], "", 0));
        rawOptions.put(1, new SettingItem(this, stitchingModeSettings[1], "", 0));
        rawOptions.put(2, new SettingItem(this, stitchingModeSettings[2], "", 0));

        String[] bitDepthSettings = params.getPhotoQualityOptions();
        // Filled from the photo quality labels; keys 0 to 2 map to index 0 to 2.
        bitDepthOptions.put(0, new SettingItem(this, bitDepthSettings[0], "", 0));
        bitDepthOptions.put(1, new SettingItem(this, bitDepthSettings[1], "", 0));
        bitDepthOptions.put(2, new SettingItem(this, bitDepthSettings[2], "", 0));

        String[] shutterSettings = params.getEffectZoomOptions();
        // Filled from the effect zoom labels; keys 0 to 3 map to index 0 to 3.
        shutterOptions.put(0, new SettingItem(this, shutterSettings[0], "", 0));
        shutterOptions.put(1, new SettingItem(this, shutterSettings[1], "", 0));
        shutterOptions.put(2, new SettingItem(this, shutterSettings[2], "", 0));
        shutterOptions.put(3, new SettingItem(this, shutterSettings[3], "", 0));

        String[] stitchingModeQuickRecordSettings = params.getQuickRecordOptions();
        // Filled from the quick record labels; keys 0 to 3 map to index 0 to 3.
        stitchOptions.put(0, new SettingItem(this, stitchingModeQuickRecordSettings[0], "", 0));
        stitchOptions.put(1, new SettingItem(this, stitchingModeQuickRecordSettings[1], "", 0));
        stitchOptions.put(2, new SettingItem(this, stitchingModeQuickRecordSettings[2], "", 0));
        stitchOptions.put(3, new SettingItem(this, stitchingModeQuickRecordSettings[3], "", 0));

        String[] lcdAutoOffSettings = params.getScreenLockOptions();
        // Filled from the screen lock labels; keys 0 to 3 map to index 0 to 3.
        lensOptions.put(0, new SettingItem(this, lcdAutoOffSettings[0], "", 0));
        lensOptions.put(1, new SettingItem(this, lcdAutoOffSettings[1], "", 0));
        lensOptions.put(2, new SettingItem(this, lcdAutoOffSettings[2], "", 0));
        lensOptions.put(3, new SettingItem(this, lcdAutoOffSettings[3], "", 0));

        String[] audioTypeSettings = params.getUpsideDownOptions();
        // Filled from the upside-down labels; keys 0 to 2 map to index 0 to 2.
        audioOptions.put(0, new SettingItem(this, audioTypeSettings[0], "", 0));
        audioOptions.put(1, new SettingItem(this, audioTypeSettings[1], "", 0));
        audioOptions.put(2, new SettingItem(this, audioTypeSettings[2], "", 0));

        String[] onOffSettings = params.getOnOffOptions();
        // Holds only keys 0 and 1. getOption serves five different option ids from this one table.
        networkOptions.put(0, new SettingItem(this, onOffSettings[0], "", 0));
        networkOptions.put(1, new SettingItem(this, onOffSettings[1], "", 0));
    }

    /**
     * Pairs two capability lists by position: the size string at index i is labelled from the code
     * at the same index. The code list must therefore be at least as long as the size list, and a
     * null code would fail when unboxed for comparison. An empty size list leaves the table empty,
     * so every image size lookup returns "Undefined".
     */
    private void initImageSizeMap() {

        AppLogger.log("[Normal] -- SDKReflectToUI: ", "begin initImageSizeMap");

        List imageSizeList = capability.getSupportedImageSizes();
        List imageSizeCodes = capability.getSupportedImageMegapixels();
        String imageSizeText = "Unknown";

        // The firmware version is read once per build. A later change in its value does not relabel
        // existing entries.
        float firmwareVersion = GlobalApp.getInstance().getVersion();

        // Branches are tried in order and the first match wins, so only one entry is written per
        // size string on each pass.
        for (int i = 0; i < imageSizeList.size(); i++) {

            // This check runs before any code check. A 4608x2592 size on a device whose firmware
            // version is below 1.27 is always labelled 16MP, whatever its code.
            if (((String) imageSizeList.get(i)).equals("4608x2592") && firmwareVersion < 1.27F) {
                imageSizes.put((String) imageSizeList.get(i), new SettingItem(this, "16MP", (String) imageSizeList.get(i), 0));
            } else if ((Integer) imageSizeCodes.get(i) == 0) {
                // For example, size "640x480" with code 0 gets the label "VGA(640x480)" and the
                // second string "VGA" instead of the size.
                imageSizeText = "VGA" + "(" + (String) imageSizeList.get(i) + ")";
                imageSizes.put((String) imageSizeList.get(i), new SettingItem(this, imageSizeText, "VGA", 0));
            } else if ((Integer) imageSizeCodes.get(i) == 9) {
                // Code 9 is labelled "8.5MP" rather than "9MP", with the size string as the second
                // string.
                imageSizes.put((String) imageSizeList.get(i), new SettingItem(this, "8.5MP", (String) imageSizeList.get(i), 0));
            } else {
                // The Integer code is concatenated as text. For example, code 12 with "4000x3000"
                // gives "12MP" and the second string "4000x3000".
                imageSizeText = imageSizeCodes.get(i) + "MP";
                imageSizes.put((String) imageSizeList.get(i), new SettingItem(this, imageSizeText, (String) imageSizeList.get(i), 0));
            }

            AppLogger.log("[Normal] -- SDKReflectToUI: ", "imageSize =" + imageSizeText);
        }

        AppLogger.log("[Normal] -- SDKReflectToUI: ", "end initImageSizeMap imageSizeMap =" + imageSizes.size());
    }

    /**
     * When property 54789 is not supported, this returns before anything is added, so both video
     * size tables stay empty and every option 5 lookup returns "Undefined".
     */
    private void initVideoSizeMap() {

        // only filled when the camera reports this capability
        if (!capability.isPropertySupported(54789)) return;

        // The loop runs over the code list and reads the size list at the same index, so the size
        // list must have at least as many entries as the code list.
        List videoSizeList = capability.getSupportedVideoSizes();
        List videoSizeCodes = capability.getSupportedVideoSizeTypes();

        //Iterate through the entire list
        for (int i = 0; i < videoSizeCodes.size(); i++) {

            // Each matched entry is written to both tables under the same size-string key. Only
            // the first matching branch applies, and a code that matches no branch and no string
            // below gets no entry.
            if (videoSizeCodes.get(i) == VideoSize.ICH_VIDEO_SIZE_1080P_WITH_30FPS) {
                videoSizes30.put((String) videoSizeList.get(i), new SettingItem(this, "1080p 30fps", "1080p / 30FPS", 0));
                videoSizes25.put((String) videoSizeList.get(i), new SettingItem(this, "1080p 25fps", "1080p / 25FPS", 0));
            }

            else if(videoSizeCodes.get(i) == VideoSize.ICH_VIDEO_SIZE_1080P_WITH_60FPS){
                // For example, the 1080P 60 fps code gives "FHD 1080P 60fps" in the 30 fps table
                // and "FHD 1080P 50fps" in the 25 fps table, both with second string "FHD".
                videoSizes30.put((String) videoSizeList.get(i), new SettingItem(this, "FHD 1080P 60fps", "FHD", 0));
                videoSizes25.put((String) videoSizeList.get(i), new SettingItem(this, "FHD 1080P 50fps", "FHD", 0));
            }

            else if(videoSizeCodes.get(i) == VideoSize.ICH_VIDEO_SIZE_1440P_30FPS){
                videoSizes30.put((String) videoSizeList.get(i), new SettingItem(this, "FHD 1440P 30fps", "FHD", 0));
                videoSizes25.put((String) videoSizeList.get(i), new SettingItem(this, "FHD 1440P 25fps", "FHD", 0));
            }

            else if (videoSizeCodes.get(i) == VideoSize.ICH_VIDEO_SIZE_720P_120FPS) {
                videoSizes30.put((String) videoSizeList.get(i), new SettingItem(this, "HD 720P 120fps", "HD", 0));
                videoSizes25.put((String) videoSizeList.get(i), new SettingItem(this, "HD 720P 100fps", "HD", 0));
            }

            else if (videoSizeCodes.get(i) == VideoSize.ICH_VIDEO_SIZE_720P_WITH_30FPS) {
                videoSizes30.put((String) videoSizeList.get(i), new SettingItem(this, "720p 30fps", "720p / 30FPS", 0));
                videoSizes25.put((String) videoSizeList.get(i), new SettingItem(this, "720p 25fps", "720p / 25FPS", 0));
            }

            else if (videoSizeCodes.get(i) == VideoSize.ICH_VIDEO_SIZE_720P_WITH_60FPS) {
                videoSizes30.put((String) videoSizeList.get(i), new SettingItem(this, "720p 60fps", "720p / 60FPS", 0));
                videoSizes25.put((String) videoSizeList.get(i), new SettingItem(this, "720p 50fps", "720p / 50FPS", 0));
            }

            else if (videoSizeCodes.get(i) == VideoSize.ICH_VIDEO_SIZE_960P_60FPS) {
                videoSizes30.put((String) videoSizeList.get(i), new SettingItem(this, "HD 960P 60fps", "HD", 0));
                videoSizes25.put((String) videoSizeList.get(i), new SettingItem(this, "HD 960P 50fps", "HD", 0));
            }

            else if (videoSizeCodes.get(i) == VideoSize.ICH_VIDEO_SIZE_FULL_30FPS) {
                videoSizes30.put((String) videoSizeList.get(i), new SettingItem(this, "FULL 30fps", "FULL", 0));
                videoSizes25.put((String) videoSizeList.get(i), new SettingItem(this, "FULL 25fps", "FULL", 0));
            }

            else if (videoSizeCodes.get(i) == VideoSize.ICH_VIDEO_SIZE_QVGA_240FPS) {
                videoSizes30.put((String) videoSizeList.get(i), new SettingItem(this, "QVGA 240fps", "QVGA", 0));
                videoSizes25.put((String) videoSizeList.get(i), new SettingItem(this, "QVGA 200fps", "QVGA", 0));
            }

            else if (videoSizeCodes.get(i) == VideoSize.ICH_VIDEO_SIZE_VGA_120FPS) {
                videoSizes30.put((String) videoSizeList.get(i), new SettingItem(this, "VGA 120fps", "VGA", 0));
                videoSizes25.put((String) videoSizeList.get(i), new SettingItem(this, "VGA 100fps", "VGA", 0));
            }

            else if (videoSizeCodes.get(i) == VideoSize.ICH_VIDEO_SIZE_640_360_240FPS) {
                videoSizes30.put((String) videoSizeList.get(i), new SettingItem(this, "VGA 240fps", "VGA", 0));
                videoSizes25.put((String) videoSizeList.get(i), new SettingItem(this, "VGA 200fps", "VGA", 0));
            }

            else if (videoSizeList.get(i).equals("1280x960 30")) {
                videoSizes30.put((String) videoSizeList.get(i), new SettingItem(this, "960p 30fps", "960p / 30FPS", 0));
                videoSizes25.put((String) videoSizeList.get(i), new SettingItem(this, "960p 25fps", "960p / 25FPS", 0));
            }

            else if (videoSizeList.get(i).equals("848x480 60")) {
                videoSizes30.put((String) videoSizeList.get(i), new SettingItem(this, "480p 60fps", "480p / 60FPS", 0));
                videoSizes25.put((String) videoSizeList.get(i), new SettingItem(this, "480p 50fps", "480p / 50FPS", 0));
            }

        }

        // The count logged is the size list length, not the number of entries added, since
        // unmatched sizes are skipped.
        AppLogger.log("[Normal] -- SDKReflectToUI: ", "end initVideoSizeMap videoSizeList =" + videoSizeList.size());
    }

    /**
     * Picks a table from the option id, then returns the entry stored under settingId. An unknown
     * id or a missing key both end in the "Undefined" fallback, so the result is never null.
     */
    public final SettingItem getOption( int option, int settingId) {

        SettingItem settingItem = null;

        // Ids with no case here, such as 4102 to 4104, leave settingItem null and take the
        // fallback.
        switch (option) {

            case 0:
                if (modeOptions.containsKey(settingId))
                    settingItem = (SettingItem) modeOptions.get(settingId);
                break;

            case 1:
                if (whiteBalanceOptions.containsKey(settingId))
                    settingItem = (SettingItem) whiteBalanceOptions.get(settingId);
                break;

            case 2:
                if (frequencyOptions.containsKey(settingId))
                    settingItem = (SettingItem) frequencyOptions.get(settingId);
                break;

            case 3:
                if (focusOptions.containsKey(settingId))
                    settingItem = (SettingItem) focusOptions.get(settingId);
                break;

            case 4:
                if (imageSizes.containsKey(settingId))
                    settingItem = (SettingItem) imageSizes.get(settingId);
                break;

            case 5:

                // the 25/50 fps entries apply when the camera reports video standard 1
                if (capability.isPropertySupported(55069) && capability.getFrameRateStandard() == 1
                        && videoSizes25.containsKey(settingId)) {
                    settingItem = (SettingItem) videoSizes25.get(settingId);
                    break;
                }
                // If the standard-1 check failed, or passed but the key is absent from
                // videoSizes25, the lookup falls back to the 30 fps table.
                if (videoSizes30.containsKey(settingId))
                    settingItem = (SettingItem) videoSizes30.get(settingId);
                break;

            case 6:
                if (intervalOptions.containsKey(settingId))
                    settingItem = (SettingItem) intervalOptions.get(settingId);
                break;

            // For example, getOption(4097, -33) returns the item built from evSettings[5].
            case 4097:
                if (evOptions.containsKey(settingId))
                    settingItem = (SettingItem) evOptions.get(settingId);
                break;

            case 4098:
                if (meteringOptions.containsKey(settingId))
                    settingItem = (SettingItem) meteringOptions.get(settingId);
                break;

            case 4099:
                if (antiFlickerOptions.containsKey(settingId))
                    settingItem = (SettingItem) antiFlickerOptions.get(settingId);
                break;

            case 4100:
                if (isoOptions.containsKey(settingId))
                    settingItem = (SettingItem) isoOptions.get(settingId);
                break;

            case 4101:
                if (effectOptions.containsKey(settingId))
                    settingItem = (SettingItem) effectOptions.get(settingId);
                break;

            case 4105:
                if (sharpnessOptions.containsKey(settingId))
                    settingItem = (SettingItem) sharpnessOptions.get(settingId);
                break;

            case 4106:
                if (saturationOptions.containsKey(settingId))
                    settingItem = (SettingItem) saturationOptions.get(settingId);
                break;

            case 4107:
                if (contrastOptions.containsKey(settingId))
                    settingItem = (SettingItem) contrastOptions.get(settingId);
                break;

            case 4108:
                if (shootingModeOptions.containsKey(settingId))
                    settingItem = (SettingItem) shootingModeOptions.get(settingId);
                break;

            case 4109:
                if (sceneOptions.containsKey(settingId))
                    settingItem = (SettingItem) sceneOptions.get(settingId);
                break;

            case 4110:
                if (fovOptions.containsKey(settingId))
                    settingItem = (SettingItem) fovOptions.get(settingId);
                break;

            case 4111:
                if (slowMotionOptions.containsKey(settingId))
                    settingItem = (SettingItem) slowMotionOptions.get(settingId);
                break;

            // Option 4112 is served from audioOptions, whose keys are 0 to 2.
            case 4112:
                if (audioOptions.containsKey(settingId))
                    settingItem = (SettingItem) audioOptions.get(settingId);
                break;

            case 4113:
                if (delayOptions.containsKey(settingId))
                    settingItem = (SettingItem) delayOptions.get(settingId);
                break;

            case 4115:
                if (soundOptions.containsKey(settingId))
                    settingItem = (SettingItem) soundOptions.get(settingId);
                break;

            case 4116:
                if (zoomOptions.containsKey(settingId))
                    settingItem = (SettingItem) zoomOptions.get(settingId);
                break;

            case 4118:
                if (streamOptions.containsKey(settingId))
                    settingItem = (SettingItem) streamOptions.get(settingId);
                break;

            case 4119:
                if (pictureModeOptions.containsKey(settingId))
                    settingItem = (SettingItem) pictureModeOptions.get(settingId);
                break;

            case 4120:
                if (wdrOptions.containsKey(settingId))
                    settingItem = (SettingItem) wdrOptions.get(settingId);
                break;

            case 4121:

                if (colorModeOptions.containsKey(settingId))
                    settingItem = (SettingItem) colorModeOptions.get(settingId);
                break;

            case 4122:
                if (apertureOptions.containsKey(settingId))
                    settingItem = (SettingItem) apertureOptions.get(settingId);
                break;

            case 4123:
                if (bitRateOptions.containsKey(settingId))
                    settingItem = (SettingItem) bitRateOptions.get(settingId);
                break;

            case 4124:

                // the alternate entries apply when the camera reports video standard 1
                if (capability.isPropertySupported(55069) && capability.getFrameRateStandard() == 1
                        && videoSizeHighOptions.containsKey(settingId)) {
                    settingItem = (SettingItem) videoSizeHighOptions.get(settingId);
                    break;
                }
                // Reached when property 55069 is unsupported, when the standard is not 1, or when
                // the key is missing from the alternate table. For example, getOption(4124, 2)
                // returns videoFpsSettings[2] under any standard other than 1.
                if (videoSizeOptions.containsKey(settingId))
                    settingItem = (SettingItem) videoSizeOptions.get(settingId);

                break;

            case 4125:
                if (videoFovOptions.containsKey(settingId))
                    settingItem = (SettingItem) videoFovOptions.get(settingId);
                break;

            case 4126:
                if (photoFovOptions.containsKey(settingId))
                    settingItem = (SettingItem) photoFovOptions.get(settingId);
                break;

            case 4127:
                if (rawOptions.containsKey(settingId))
                    settingItem = (SettingItem) rawOptions.get(settingId);
                break;

            case 4128:
                if (bitDepthOptions.containsKey(settingId))
                    settingItem = (SettingItem) bitDepthOptions.get(settingId);
                break;

            case 4129:
                if (shutterOptions.containsKey(settingId))
                    settingItem = (SettingItem) shutterOptions.get(settingId);
                break;

            case 4130:
                if (stitchOptions.containsKey(settingId))
                    settingItem = (SettingItem) stitchOptions.get(settingId);
                break;

            case 4131:
                if (lensOptions.containsKey(settingId))
                    settingItem = (SettingItem) lensOptions.get(settingId);
                break;

            // These five ids all read networkOptions. For example, getOption(4132, 1) and
            // getOption(4114, 1) both return the item built from onOffSettings[1].
            case 4114:
            case 4117:
            case 4132:
            case 4133:
            case 4134:
                if (networkOptions.containsKey(settingId))
                    settingItem = (SettingItem) networkOptions.get(settingId);
                break;
        }

        // A miss builds a new item on every call, so two misses return different objects. Callers
        // should therefore test the label rather than compare identity.
        if (settingItem == null) {
            settingItem = new SettingItem(this, "Undefined", "", 0);
        }

        return settingItem;
    }

    /**
     * The String parameter named params shadows the CameraSettingOptions field inside this method.
     * Only option ids 0 to 6 and 4097 to 4101 are handled, and every other id returns "Undefined".
     * The key is matched with equals, so a hit needs an entry stored under an equal String, such
     * as a size string in imageSizes.
     */
    public final SettingItem getOptionByName(int option, String params) {

        SettingItem settingItem = null;

        switch (option) {

            case 0:
                if (modeOptions.containsKey(params))
                    settingItem = (SettingItem) modeOptions.get(params);
                break;

            case 1:
                if (whiteBalanceOptions.containsKey(params))
                    settingItem = (SettingItem) whiteBalanceOptions.get(params);
                break;

            case 2:
                if (frequencyOptions.containsKey(params))
                    settingItem = (SettingItem) frequencyOptions.get(params);
                break;

            case 3:
                if (focusOptions.containsKey(params))
                    settingItem = (SettingItem) focusOptions.get(params);
                break;

            case 4:
                // For example, getOptionByName(4, "4608x2592") returns the "16MP" entry when the
                // map was built with firmware below 1.27.
                if (imageSizes.containsKey(params))
                    settingItem = (SettingItem) imageSizes.get(params);
                break;

            case 5:

                // the 25/50 fps entries apply when the camera reports video standard 1
                if (capability.isPropertySupported(55069) && capability.getFrameRateStandard() == 1
                        && videoSizes25.containsKey(params)) {
                    // With property 55069 supported and standard 1, "1280x960 30" returns the
                    // "960p 25fps" entry. Otherwise the code below returns "960p 30fps".
                    settingItem = (SettingItem) videoSizes25.get(params);
                    break;
                }
                if (videoSizes30.containsKey(params))
                    settingItem = (SettingItem) videoSizes30.get(params);
                break;

            case 6:
                if (intervalOptions.containsKey(params))
                    settingItem = (SettingItem) intervalOptions.get(params);
                break;

            case 4097:
                if (evOptions.containsKey(params))
                    settingItem = (SettingItem) evOptions.get(params);
                break;

            case 4098:
                if (meteringOptions.containsKey(params))
                    settingItem = (SettingItem) meteringOptions.get(params);
                break;

            case 4099:
                if (antiFlickerOptions.containsKey(params))
                    settingItem = (SettingItem) antiFlickerOptions.get(params);
                break;

            case 4100:
                if (isoOptions.containsKey(params))
                    settingItem = (SettingItem) isoOptions.get(params);
                break;

            case 4101:
                if (effectOptions.containsKey(params))
                    settingItem = (SettingItem) effectOptions.get(params);
                break;

            default:
                break;
        }

        // Uses the same fallback as getOption, so this method never returns null either.
        if (settingItem == null) {
            settingItem = new SettingItem(this, "Undefined", "", 0);
        }

        return settingItem;
    }
}
