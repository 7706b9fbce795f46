/*
 * Turns the text of a settings option into the value sent to the camera, using a numeric menu id
 * to choose the table. The constructor fills one HashMap per table. Most tables pair the label
 * arrays of CameraSettingOptions, by array index, with fixed integers. The image and video size
 * tables are built from what a CameraState reports as supported, and they hold size strings
 * instead of integers. lookup picks a table by menu id; for two ids it first tries an alternative
 * table when a frame-rate condition holds, and it returns -1 on any miss. A shared instance is
 * created eagerly in the static initializer and handed out by getInstance.
 */
package com.xf.sqy.app.settings;

import android.util.Log;

import com.lannotix.wificam.sdk.type.VideoSize;
import com.xf.sqy.app.core.model.CameraState;
import com.xf.sqy.app.common.AppLogger;
import com.xf.sqy.app.common.GlobalApp;

import java.util.HashMap;
import java.util.List;

/**
 * The maps are written only by the constructor and the two init methods it calls; after
 * construction, lookup only reads them.
 */
public final class ParamMapper {
    /**
     * Set to -1 in the static block and returned, boxed, by lookup on every miss. No value stored
     * by the constructor equals -1, so a caller can tell a miss from a real entry; the exposure
     * values come closest, at -33.
     */
    private static int defaultValue;
    /**
     * Built in the static block before defaultValue is assigned. This works because the
     * constructor never reads defaultValue.
     */
    private static ParamMapper instance;
    /**
     * Each map below is keyed by an option label. The values are Integers except in imageSizeMap,
     * videoSizeMap and videoSizeFpsMap, whose values are size strings taken from the camera state.
     */
    private HashMap antiFlickerMap;
    private HashMap audioMap;
    private HashMap beepMap;
    private HashMap bitrateMap;
    private HashMap burstModeMap;
    private HashMap captureModeMap;
    private HashMap colorModeMap;
    private HashMap dateFormatMap;
    private HashMap delayMap;
    private HashMap displayMap;
    private HashMap exposureMap;
    private HashMap exposureModeMap;
    private HashMap faceDetectMap;
    private HashMap focusModeMap;
    private HashMap gpsMap;
    /**
     * Keys are megapixel labels such as "12MP", "8.5MP" or "VGA(640x480)". Values are the raw size
     * strings reported by settingsProvider.
     */
    private HashMap imageSizeMap;
    private HashMap intervalMap;
    private HashMap isoMap;
    private HashMap languageMap;
    private HashMap ledMap;
    private HashMap meteringMap;
    private HashMap miscMap;
    /**
     * Source of every label array read in the constructor; it is assigned before the first array
     * is read.
     */
    private CameraSettingOptions options;
    private HashMap photoFormatMap;
    private HashMap playbackMap;
    private HashMap powerMap;
    private HashMap qualityMap;
    private HashMap sceneModeMap;
    private HashMap selfTimerMap;
    /**
     * A CameraState created by this mapper. It is queried while the size tables are built, and
     * again on every lookup for menu ids 5 and 4124.
     */
    private CameraState settingsProvider;
    private HashMap sharpnessMap;
    private HashMap slowMotionFpsMap;
    private HashMap slowMotionMap;
    private HashMap stabilizationMap;
    private HashMap storageMap;
    private HashMap streamMap;
    private HashMap timerMap;
    /**
     * Same size strings as videoSizeMap, but under labels with the lower frame rate of each pair,
     * for example "1080p 25fps" next to "1080p 30fps".
     */
    private HashMap videoSizeFpsMap;
    private HashMap videoSizeMap;
    private HashMap whiteBalanceMap;
    private HashMap wifiMap;
    private HashMap zoomMap;

    static {
        // Runs during class initialization. Any exception thrown by the constructor, such as a
        // label array that is too short, surfaces as an ExceptionInInitializerError and leaves the
        // class unusable.
        instance = new ParamMapper();
        defaultValue = -1;
    }

    /**
     * Every label array must have at least as many entries as the highest index read from it, or
     * an ArrayIndexOutOfBoundsException is thrown. For example, the exposure labels need 13
     * entries and the white balance labels 11.
     */
    public ParamMapper() {
        this.captureModeMap = new HashMap();
        this.burstModeMap = new HashMap();
        this.selfTimerMap = new HashMap();
        this.qualityMap = new HashMap();
        this.intervalMap = new HashMap();
        this.imageSizeMap = new HashMap();
        this.videoSizeMap = new HashMap();
        this.videoSizeFpsMap = new HashMap();
        // Must be assigned before initImageSizeMap and initVideoSizeMap are called below, because
        // both query it.
        this.settingsProvider = new CameraState();
        this.options = CameraSettingOptions.getInstance();
        this.exposureMap = new HashMap();
        this.isoMap = new HashMap();
        this.meteringMap = new HashMap();
        this.sharpnessMap = new HashMap();
        this.whiteBalanceMap = new HashMap();
        this.colorModeMap = new HashMap();
        this.antiFlickerMap = new HashMap();
        this.exposureModeMap = new HashMap();
        this.focusModeMap = new HashMap();
        this.sceneModeMap = new HashMap();
        this.faceDetectMap = new HashMap();
        this.zoomMap = new HashMap();
        this.delayMap = new HashMap();
        this.playbackMap = new HashMap();
        this.photoFormatMap = new HashMap();
        this.timerMap = new HashMap();
        this.audioMap = new HashMap();
        this.stabilizationMap = new HashMap();
        this.powerMap = new HashMap();
        this.streamMap = new HashMap();
        this.bitrateMap = new HashMap();
        this.slowMotionMap = new HashMap();
        this.slowMotionFpsMap = new HashMap();
        this.languageMap = new HashMap();
        this.dateFormatMap = new HashMap();
        this.storageMap = new HashMap();
        this.wifiMap = new HashMap();
        this.gpsMap = new HashMap();
        this.displayMap = new HashMap();
        this.ledMap = new HashMap();
        this.beepMap = new HashMap();
        this.miscMap = new HashMap();
        // Five labels are needed. The first four map to 1 through 4 in index order, and the fifth
        // maps to 0.
        String[] captureModeArray = this.options.getBurstOptions();
        this.captureModeMap.put(captureModeArray[0], Integer.valueOf(1));
        this.captureModeMap.put(captureModeArray[1], Integer.valueOf(2));
        this.captureModeMap.put(captureModeArray[2], Integer.valueOf(3));
        this.captureModeMap.put(captureModeArray[3], Integer.valueOf(4));
        this.captureModeMap.put(captureModeArray[4], Integer.valueOf(0));
        // Four labels map to 1 through 4.
        String[] burstModeArray = this.options.getWhiteBalanceOptions();
        this.burstModeMap.put(burstModeArray[0], Integer.valueOf(1));
        this.burstModeMap.put(burstModeArray[1], Integer.valueOf(2));
        this.burstModeMap.put(burstModeArray[2], Integer.valueOf(3));
        this.burstModeMap.put(burstModeArray[3], Integer.valueOf(4));
        // Two labels map to 0 and 1.
        String[] selfTimerArray = this.options.getFrequencyOptions();
        this.selfTimerMap.put(selfTimerArray[0], Integer.valueOf(0));
        this.selfTimerMap.put(selfTimerArray[1], Integer.valueOf(1));
        // Three labels map to 1 through 3.
        String[] qualityArray = this.options.getDateStampOptions();
        this.qualityMap.put(qualityArray[0], Integer.valueOf(1));
        this.qualityMap.put(qualityArray[1], Integer.valueOf(2));
        this.qualityMap.put(qualityArray[2], Integer.valueOf(3));
        // Four labels. The first maps to 0, and each later index adds 5000, up to 15000 at index
        // 3.
        String[] lapseIntervalArray = this.options.getDelayTimeOptions();
        this.intervalMap.put(lapseIntervalArray[0], Integer.valueOf(0));
        this.intervalMap.put(lapseIntervalArray[1], Integer.valueOf(5000));
        this.intervalMap.put(lapseIntervalArray[2], Integer.valueOf(10000));
        this.intervalMap.put(lapseIntervalArray[3], Integer.valueOf(15000));
        // These two fill their tables from the camera state, not from options, so their contents
        // depend on what the camera reports at construction time.
        initImageSizeMap();
        initVideoSizeMap();
        // Steps between neighbours alternate between 34 and 33: -200 to -166 is 34, and -166 to
        // -133 is 33.
        String[] exposureArray = this.options.getEvOptions();
        // Values rise with the index, are 0 at index 6 and reach -200 and 200 at the ends.
        this.exposureMap.put(exposureArray[0], Integer.valueOf(-200));
        this.exposureMap.put(exposureArray[1], Integer.valueOf(-166));
        this.exposureMap.put(exposureArray[2], Integer.valueOf(-133));
        this.exposureMap.put(exposureArray[3], Integer.valueOf(-100));
        this.exposureMap.put(exposureArray[4], Integer.valueOf(-66));
        this.exposureMap.put(exposureArray[5], Integer.valueOf(-33));
        this.exposureMap.put(exposureArray[6], Integer.valueOf(0));
        this.exposureMap.put(exposureArray[7], Integer.valueOf(33));
        this.exposureMap.put(exposureArray[8], Integer.valueOf(66));
        this.exposureMap.put(exposureArray[9], Integer.valueOf(100));
        this.exposureMap.put(exposureArray[10], Integer.valueOf(133));
        this.exposureMap.put(exposureArray[11], Integer.valueOf(166));
        this.exposureMap.put(exposureArray[12], Integer.valueOf(200));
        // Four labels map to 0 through 3.
        String[] isoArray = this.options.getSeamlessRecOptions();
        this.isoMap.put(isoArray[0], Integer.valueOf(0));
        this.isoMap.put(isoArray[1], Integer.valueOf(1));
        this.isoMap.put(isoArray[2], Integer.valueOf(2));
        this.isoMap.put(isoArray[3], Integer.valueOf(3));
        // Three labels map to 1 through 3.
        String[] meteringArray = this.options.getAeMeteringOptions();
        this.meteringMap.put(meteringArray[0], Integer.valueOf(1));
        this.meteringMap.put(meteringArray[1], Integer.valueOf(2));
        this.meteringMap.put(meteringArray[2], Integer.valueOf(3));
        // Eight labels. Index 0 maps to 0, and index i from 1 to 7 maps to 50 times 2 to the power
        // i-1: index 1 gives 50, index 4 gives 400 and index 7 gives 3200.
        String[] sharpnessArray = this.options.getIsoOptions();
        this.sharpnessMap.put(sharpnessArray[0], Integer.valueOf(0));
        this.sharpnessMap.put(sharpnessArray[1], Integer.valueOf(50));
        this.sharpnessMap.put(sharpnessArray[2], Integer.valueOf(100));
        this.sharpnessMap.put(sharpnessArray[3], Integer.valueOf(200));
        this.sharpnessMap.put(sharpnessArray[4], Integer.valueOf(400));
        this.sharpnessMap.put(sharpnessArray[5], Integer.valueOf(800));
        this.sharpnessMap.put(sharpnessArray[6], Integer.valueOf(1600));
        this.sharpnessMap.put(sharpnessArray[7], Integer.valueOf(3200));
        // Eleven labels map to 1 through 11, each value used once, but not in index order: index 3
        // gives 9, index 5 gives 4 and index 10 gives 7. Reordering the label array therefore
        // changes which value each label sends.
        String[] whitBalanceArray = this.options.getEffectOptions();
        this.whiteBalanceMap.put(whitBalanceArray[0], Integer.valueOf(1));
        this.whiteBalanceMap.put(whitBalanceArray[1], Integer.valueOf(2));
        this.whiteBalanceMap.put(whitBalanceArray[2], Integer.valueOf(3));
        this.whiteBalanceMap.put(whitBalanceArray[3], Integer.valueOf(9));
        this.whiteBalanceMap.put(whitBalanceArray[4], Integer.valueOf(10));
        this.whiteBalanceMap.put(whitBalanceArray[5], Integer.valueOf(4));
        this.whiteBalanceMap.put(whitBalanceArray[6], Integer.valueOf(8));
        this.whiteBalanceMap.put(whitBalanceArray[7], Integer.valueOf(11));
        this.whiteBalanceMap.put(whitBalanceArray[8], Integer.valueOf(5));
        this.whiteBalanceMap.put(whitBalanceArray[9], Integer.valueOf(6));
        this.whiteBalanceMap.put(whitBalanceArray[10], Integer.valueOf(7));
        // Six labels map to 0 through 5.
        String[] colorArray = this.options.getRecordingModeOptions();
        this.colorModeMap.put(colorArray[0], Integer.valueOf(0));
        this.colorModeMap.put(colorArray[1], Integer.valueOf(1));
        this.colorModeMap.put(colorArray[2], Integer.valueOf(2));
        this.colorModeMap.put(colorArray[3], Integer.valueOf(3));
        this.colorModeMap.put(colorArray[4], Integer.valueOf(4));
        this.colorModeMap.put(colorArray[5], Integer.valueOf(5));
        // Four labels map to 0 through 3.
        String[] flickerArray = this.options.getAutoStopOptions();
        this.antiFlickerMap.put(flickerArray[0], Integer.valueOf(0));
        this.antiFlickerMap.put(flickerArray[1], Integer.valueOf(1));
        this.antiFlickerMap.put(flickerArray[2], Integer.valueOf(2));
        this.antiFlickerMap.put(flickerArray[3], Integer.valueOf(3));
        // Seven labels. Indexes 0 to 5 map to 0 through 5 and index 6 maps to 7; the value 6 is
        // not used. Putting index 6 first matters only if two labels are equal, in which case the
        // later put wins.
        String[] exposureModeArray = this.options.getVideoTimelapseOptions();
        this.exposureModeMap.put(exposureModeArray[6], Integer.valueOf(7));
        this.exposureModeMap.put(exposureModeArray[0], Integer.valueOf(0));
        this.exposureModeMap.put(exposureModeArray[1], Integer.valueOf(1));
        this.exposureModeMap.put(exposureModeArray[2], Integer.valueOf(2));
        this.exposureModeMap.put(exposureModeArray[3], Integer.valueOf(3));
        this.exposureModeMap.put(exposureModeArray[4], Integer.valueOf(4));
        this.exposureModeMap.put(exposureModeArray[5], Integer.valueOf(5));
        // Four labels map to 0 through 3.
        String[] modeArray = this.options.getShootingModeOptions();
        this.focusModeMap.put(modeArray[0], Integer.valueOf(0));
        this.focusModeMap.put(modeArray[1], Integer.valueOf(1));
        this.focusModeMap.put(modeArray[2], Integer.valueOf(2));
        this.focusModeMap.put(modeArray[3], Integer.valueOf(3));
        // Seven labels. As in exposureModeMap, index 6 maps to 7 and the value 6 is skipped.
        String[] sceneModeArray = this.options.getTimelapseOptions();
        this.sceneModeMap.put(sceneModeArray[0], Integer.valueOf(0));
        this.sceneModeMap.put(sceneModeArray[1], Integer.valueOf(1));
        this.sceneModeMap.put(sceneModeArray[2], Integer.valueOf(2));
        this.sceneModeMap.put(sceneModeArray[3], Integer.valueOf(3));
        this.sceneModeMap.put(sceneModeArray[4], Integer.valueOf(4));
        this.sceneModeMap.put(sceneModeArray[5], Integer.valueOf(5));
        this.sceneModeMap.put(sceneModeArray[6], Integer.valueOf(7));
        // Four labels map to 0 through 3.
        String[] faceDetectArray = this.options.getFovOptions();
        this.faceDetectMap.put(faceDetectArray[0], Integer.valueOf(0));
        this.faceDetectMap.put(faceDetectArray[1], Integer.valueOf(1));
        this.faceDetectMap.put(faceDetectArray[2], Integer.valueOf(2));
        this.faceDetectMap.put(faceDetectArray[3], Integer.valueOf(3));
        // Three labels map to 5, 8 and 12.
        String[] zoomArray = this.options.getQualityOptions();
        this.zoomMap.put(zoomArray[0], Integer.valueOf(5));
        this.zoomMap.put(zoomArray[1], Integer.valueOf(8));
        this.zoomMap.put(zoomArray[2], Integer.valueOf(12));
        // Four labels map to 0 through 3.
        String[] contShootArray = this.options.getFeatureOptions();
        this.delayMap.put(contShootArray[0], Integer.valueOf(0));
        this.delayMap.put(contShootArray[1], Integer.valueOf(1));
        this.delayMap.put(contShootArray[2], Integer.valueOf(2));
        this.delayMap.put(contShootArray[3], Integer.valueOf(3));
        // Four labels map to 0 through 3.
        String[] playbackArray = this.options.getMicVolumeOptions();
        this.playbackMap.put(playbackArray[0], Integer.valueOf(0));
        this.playbackMap.put(playbackArray[1], Integer.valueOf(1));
        this.playbackMap.put(playbackArray[2], Integer.valueOf(2));
        this.playbackMap.put(playbackArray[3], Integer.valueOf(3));
        // Four labels map to 0 through 3.
        String[] photoFormatArray = this.options.getSpeakerOptions();
        this.photoFormatMap.put(photoFormatArray[0], Integer.valueOf(0));
        this.photoFormatMap.put(photoFormatArray[1], Integer.valueOf(1));
        this.photoFormatMap
                .put(photoFormatArray[2], Integer.valueOf(2));
        this.photoFormatMap.put(photoFormatArray[3], Integer.valueOf(3));
        // Three labels map to 0 through 2.
        String[] timerArray = this.options.getLedIndicatorOptions();
        this.timerMap.put(timerArray[0], Integer.valueOf(0));
        this.timerMap.put(timerArray[1], Integer.valueOf(1));
        this.timerMap.put(timerArray[2], Integer.valueOf(2));
        // Two labels map to 0 and 1.
        String[] audioArray = this.options.getTvOutOptions();
        this.audioMap.put(audioArray[0], Integer.valueOf(0));
        this.audioMap.put(audioArray[1], Integer.valueOf(1));
        // Six labels map to 0 through 5 by index. The order of the puts changes nothing unless two
        // labels are equal.
        String[] stabilizationArray = this.options.getAutoLcdOffOptions();
        this.stabilizationMap.put(stabilizationArray[0], Integer.valueOf(0));
        this.stabilizationMap.put(stabilizationArray[4], Integer.valueOf(4));
        this.stabilizationMap.put(stabilizationArray[1], Integer.valueOf(1));
        this.stabilizationMap.put(stabilizationArray[2], Integer.valueOf(2));
        this.stabilizationMap.put(stabilizationArray[3], Integer.valueOf(3));
        this.stabilizationMap.put(stabilizationArray[5], Integer.valueOf(5));
        // Four labels map to 0 through 3.
        String[] powerArray = this.options.getBrightnessOptions();
        this.powerMap.put(powerArray[0], Integer.valueOf(0));
        this.powerMap.put(powerArray[1], Integer.valueOf(1));
        this.powerMap.put(powerArray[2], Integer.valueOf(2));
        this.powerMap.put(powerArray[3], Integer.valueOf(3));
        // Seven labels map to 0 through 6.
        String[] streamArray = this.options.getAutoPowerOffOptions();
        this.streamMap.put(streamArray[0], Integer.valueOf(0));
        this.streamMap.put(streamArray[1], Integer.valueOf(1));
        this.streamMap.put(streamArray[2], Integer.valueOf(2));
        this.streamMap.put(streamArray[3], Integer.valueOf(3));
        this.streamMap.put(streamArray[4], Integer.valueOf(4));
        this.streamMap.put(streamArray[5], Integer.valueOf(5));
        this.streamMap.put(streamArray[6], Integer.valueOf(6));
        // Six labels. Indexes 0, 4 and 5 map to their own index, while index 1 gives 3, index 2
        // gives 1 and index 3 gives 2, so each of 0 to 5 is used once.
        String[] bitrateArray = this.options.getCustomVideoSizeOptions();
        this.bitrateMap.put(bitrateArray[4], Integer.valueOf(4));
        this.bitrateMap.put(bitrateArray[5], Integer.valueOf(5));
        this.bitrateMap.put(bitrateArray[0], Integer.valueOf(0));
        this.bitrateMap.put(bitrateArray[1], Integer.valueOf(3));
        this.bitrateMap.put(bitrateArray[2], Integer.valueOf(1));
        this.bitrateMap.put(bitrateArray[3], Integer.valueOf(2));
        // Five labels map to 0 through 4. This is the table lookup falls back to for menu id 4124.
        String[] slowMotionArray = this.options.getCustomVideoFpsOptions();
        this.slowMotionMap.put(slowMotionArray[0], Integer.valueOf(0));
        this.slowMotionMap.put(slowMotionArray[1], Integer.valueOf(1));
        this.slowMotionMap.put(slowMotionArray[2], Integer.valueOf(2));
        this.slowMotionMap.put(slowMotionArray[3], Integer.valueOf(3));
        this.slowMotionMap.put(slowMotionArray[4], Integer.valueOf(4));
        // Five labels map to 0 through 4. lookup tries this table first for menu id 4124 when the
        // frame-rate condition holds.
        String[] slowMotionFpsArray = this.options.getCustomVideoFpsPalOptions();
        this.slowMotionFpsMap.put(slowMotionFpsArray[0], Integer.valueOf(0));
        this.slowMotionFpsMap.put(slowMotionFpsArray[1], Integer.valueOf(1));
        this.slowMotionFpsMap.put(slowMotionFpsArray[2], Integer.valueOf(2));
        this.slowMotionFpsMap
                .put(slowMotionFpsArray[3], Integer.valueOf(3));
        this.slowMotionFpsMap
                .put(slowMotionFpsArray[4], Integer.valueOf(4));
        // Four labels map to 0 through 3.
        String[] languageArray = this.options.getVideoFovOptions();
        this.languageMap.put(languageArray[0], Integer.valueOf(0));
        this.languageMap.put(languageArray[1], Integer.valueOf(1));
        this.languageMap.put(languageArray[2], Integer.valueOf(2));
        this.languageMap.put(languageArray[3], Integer.valueOf(3));
        // Four labels map to 0 through 3.
        String[] dateArray = this.options.getPhotoFovOptions();
        this.dateFormatMap.put(dateArray[0], Integer.valueOf(0));
        this.dateFormatMap.put(dateArray[1], Integer.valueOf(1));
        this.dateFormatMap.put(dateArray[2], Integer.valueOf(2));
        this.dateFormatMap.put(dateArray[3], Integer.valueOf(3));
        // Three labels map to 0 through 2.
        String[] storageArray = this.options.getVideoQualityOptions();
        this.storageMap.put(storageArray[0], Integer.valueOf(0));
        this.storageMap.put(storageArray[1], Integer.valueOf(1));
        this.storageMap.put(storageArray[2], Integer.valueOf(2));
        // Three labels map to 0 through 2.
        String[] wifiArray = this.options.getPhotoQualityOptions();
        this.wifiMap.put(wifiArray[0], Integer.valueOf(0));
        this.wifiMap.put(wifiArray[1], Integer.valueOf(1));
        this.wifiMap.put(wifiArray[2], Integer.valueOf(2));
        // Four labels map to 0 through 3.
        String[] gpsArray = this.options.getEffectZoomOptions();
        this.gpsMap.put(gpsArray[0], Integer.valueOf(0));
        this.gpsMap.put(gpsArray[1], Integer.valueOf(1));
        this.gpsMap.put(gpsArray[2], Integer.valueOf(2));
        this.gpsMap.put(gpsArray[3], Integer.valueOf(3));
        // Four labels map to 0 through 3.
        String[] displayArray = this.options.getQuickRecordOptions();
        this.displayMap.put(displayArray[0], Integer.valueOf(0));
        this.displayMap.put(displayArray[1], Integer.valueOf(1));
        this.displayMap.put(displayArray[2], Integer.valueOf(2));
        this.displayMap.put(displayArray[3], Integer.valueOf(3));
        // Four labels map to 0 through 3.
        String[] ledArray = this.options.getScreenLockOptions();
        this.ledMap.put(ledArray[0], Integer.valueOf(0));
        this.ledMap.put(ledArray[1], Integer.valueOf(1));
        this.ledMap.put(ledArray[2], Integer.valueOf(2));
        this.ledMap.put(ledArray[3], Integer.valueOf(3));
        // Three labels map to 0 through 2.
        String[] beepArray = this.options.getUpsideDownOptions();
        this.beepMap.put(beepArray[0], Integer.valueOf(0));
        this.beepMap.put(beepArray[1], Integer.valueOf(1));
        this.beepMap.put(beepArray[2], Integer.valueOf(2));
        // Two labels map to 0 and 1. This one table serves five menu ids in lookup.
        String[] miscArray = this.options.getOnOffOptions();
        this.miscMap.put(miscArray[0], Integer.valueOf(0));
        this.miscMap.put(miscArray[1], Integer.valueOf(1));
    }

    /**
     * Returns the instance built in the static block. The constructor is public, so other
     * instances can exist, each with its own maps and its own CameraState.
     */
    public static ParamMapper getInstance() {
        return instance;
    }

    /**
     * Builds a megapixel label for each supported image size. With sizes ["640x480", "4000x3000"]
     * and megapixels [0, 12], the keys are "VGA(640x480)" and "12MP".
     */
    private void initImageSizeMap() {
        String strKey = "Unkown";
        AppLogger.log("[Normal] -- UIRefecltToSDK: ", "begin initImageSizeMap");
        // The elements are cast to String here and to Integer below, so entries of any other type
        // throw ClassCastException.
        List sizeList = this.settingsProvider.getSupportedImageSizes();
        List modeList = this.settingsProvider.getSupportedImageMegapixels();
        // Read once before the loop and used only for the "4608x2592" case.
        float firmwareVersion = GlobalApp.getInstance().getVersion();
        for (int ii = 0; ii < sizeList.size(); ii++) {
            // sizeList and modeList are read at the same index, so modeList must be at least as
            // long. "4608x2592" is labelled "16MP" whenever the firmware version is below 1.27,
            // whatever its megapixel entry says; at 1.27 or above it takes the normal branches.
            if (((String) sizeList.get(ii)).equals("4608x2592") && firmwareVersion < 1.27f) {
                this.imageSizeMap.put("16MP", (String) sizeList.get(ii));
            } else if (((Integer) modeList.get(ii)).intValue() == 0) {
                // A megapixel value of 0 keeps the size visible in the key, for example
                // "VGA(640x480)".
                strKey = "VGA(" + ((String) sizeList.get(ii)) + ")";
                this.imageSizeMap.put(strKey, (String) sizeList.get(ii));
            } else if (((Integer) modeList.get(ii)).intValue() == 9) {
                // A megapixel value of 9 is labelled "8.5MP", not "9MP".
                this.imageSizeMap.put("8.5MP", (String) sizeList.get(ii));
            } else {
                // Any other value n becomes "nMP", for example 12 gives "12MP". Two sizes with the
                // same value share one key, and the later size replaces the earlier one.
                strKey = modeList.get(ii) + "MP";
                this.imageSizeMap.put(strKey, (String) sizeList.get(ii));
            }
            AppLogger.log("[Normal] -- UIRefecltToSDK: ", "imagesize = " + strKey);
        }
        AppLogger.log("[Normal] -- UIRefecltToSDK: ",
                "end initImageSizeMap imageSizeMap =" + this.imageSizeMap.size());
    }

    // videoSizeFpsMap holds the same sizes labelled with the alternative frame rates.
    private void initVideoSizeMap() {
        // When this property is not reported as supported, both video tables stay empty, and
        // lookup for menu id 5 always returns -1.
        if (this.settingsProvider.isPropertySupported(54789)) {
            List sizeList = this.settingsProvider.getSupportedVideoSizes();
            List mList = this.settingsProvider.getSupportedVideoSizeTypes();
            // The loop runs over the type list but reads sizeList at the same index, so sizeList
            // must be at least as long as mList.
            for (int jj = 0; jj < mList.size(); jj++) {
                // Entries are compared by identity with the constants of VideoSize, so this chain matches
                // only when the list holds those very constants; any other entry falls through to
                // the exact string checks below.
                if (mList.get(jj) == VideoSize.ICH_VIDEO_SIZE_1080P_WITH_30FPS) {
                    // Each branch stores the same size under two labels: the higher rate goes in
                    // videoSizeMap and the lower rate in videoSizeFpsMap (30 with 25, 60 with 50,
                    // 120 with 100, 240 with 200).
                    this.videoSizeMap.put("1080p 30fps", (String) sizeList.get(jj));
                    this.videoSizeFpsMap.put("1080p 25fps", (String) sizeList.get(jj));
                    // Only this branch writes a debug log line.
                    Log.d("VideoSizeMap", "videoSizeList.get(ii) = " + ((String) sizeList.get(jj)));
                } else if (mList.get(jj) == VideoSize.ICH_VIDEO_SIZE_1080P_WITH_60FPS) {
                    this.videoSizeMap.put("FHD 1080P 60fps", (String) sizeList.get(jj));
                    this.videoSizeFpsMap.put("FHD 1080P 50fps", (String) sizeList.get(jj));
                } else if (mList.get(jj) == VideoSize.ICH_VIDEO_SIZE_1440P_30FPS) {
                    this.videoSizeMap.put("FHD 1440P 30fps", (String) sizeList.get(jj));
                    this.videoSizeFpsMap.put("FHD 1440P 25fps", (String) sizeList.get(jj));
                } else if (mList.get(jj) == VideoSize.ICH_VIDEO_SIZE_720P_120FPS) {
                    this.videoSizeMap.put("HD 720P 120fps", (String) sizeList.get(jj));
                    this.videoSizeFpsMap.put("HD 720P 100fps", (String) sizeList.get(jj));
                } else if (mList.get(jj) == VideoSize.ICH_VIDEO_SIZE_720P_WITH_30FPS) {
                    this.videoSizeMap.put("720p 30fps", (String) sizeList.get(jj));
                    this.videoSizeFpsMap.put("720p 25fps", (String) sizeList.get(jj));
                } else if (mList.get(jj) == VideoSize.ICH_VIDEO_SIZE_720P_WITH_60FPS) {
                    this.videoSizeMap.put("720p 60fps", (String) sizeList.get(jj));
                    this.videoSizeFpsMap.put("720p 50fps", (String) sizeList.get(jj));
                } else if (mList.get(jj) == VideoSize.ICH_VIDEO_SIZE_960P_60FPS) {
                    this.videoSizeMap.put("HD 960P 60fps", (String) sizeList.get(jj));
                    this.videoSizeFpsMap.put("HD 960P 50fps", (String) sizeList.get(jj));
                } else if (mList.get(jj) == VideoSize.ICH_VIDEO_SIZE_FULL_30FPS) {
                    this.videoSizeMap.put("FULL 30fps", (String) sizeList.get(jj));
                    this.videoSizeFpsMap.put("FULL 25fps", (String) sizeList.get(jj));
                } else if (mList.get(jj) == VideoSize.ICH_VIDEO_SIZE_QVGA_240FPS) {
                    this.videoSizeMap.put("QVGA 240fps", (String) sizeList.get(jj));
                    this.videoSizeFpsMap.put("QVGA 200fps", (String) sizeList.get(jj));
                } else if (mList.get(jj) == VideoSize.ICH_VIDEO_SIZE_VGA_120FPS) {
                    this.videoSizeMap.put("VGA 120fps", (String) sizeList.get(jj));
                    this.videoSizeFpsMap.put("VGA 100fps", (String) sizeList.get(jj));
                } else if (mList.get(jj) == VideoSize.ICH_VIDEO_SIZE_640_360_240FPS) {
                    this.videoSizeMap.put("VGA 240fps", (String) sizeList.get(jj));
                    this.videoSizeFpsMap.put("VGA 200fps", (String) sizeList.get(jj));
                } else if (((String) sizeList.get(jj)).equals("1280x960 30")) {
                    this.videoSizeMap.put("960p 30fps", (String) sizeList.get(jj));
                    this.videoSizeFpsMap.put("960p 25fps", (String) sizeList.get(jj));
                } else if (((String) sizeList.get(jj)).equals("848x480 60")) {
                    this.videoSizeMap.put("480p 60fps", (String) sizeList.get(jj));
                    this.videoSizeFpsMap.put("480p 50fps", (String) sizeList.get(jj));
                } else {
                    // Every unrecognised entry goes under the single key "Unknow" in both maps, so
                    // only the last such size remains.
                    this.videoSizeMap.put("Unknow", (String) sizeList.get(jj));
                    this.videoSizeFpsMap.put("Unknow", (String) sizeList.get(jj));
                }
            }
            AppLogger.log("[Normal] -- UIRefecltToSDK: ",
                    "end initVideoSizeMap =" + this.videoSizeMap.size());
        }
    }

    // Maps a displayed option label to its camera value for the given menu id; -1 if unknown.
    public final Object lookup(int nMenuID, String str) {
        // The return type is Object because menu ids 4 and 5 return size strings, while every
        // other id returns an Integer. A caller must check the type or know the id.
        switch (nMenuID) {
            case 4097:
                if (this.exposureMap.containsKey(str)) {
                    return this.exposureMap.get(str);
                }
                break;
            case 4098:
                if (this.isoMap.containsKey(str)) {
                    return this.isoMap.get(str);
                }
                break;
            case 4099:
                if (this.meteringMap.containsKey(str)) {
                    return this.meteringMap.get(str);
                }
                break;
            case 4100:
                if (this.sharpnessMap.containsKey(str)) {
                    return this.sharpnessMap.get(str);
                }
                break;
            case 4101:
                if (this.whiteBalanceMap.containsKey(str)) {
                    return this.whiteBalanceMap.get(str);
                }
                break;
            case 4105:
                if (this.colorModeMap.containsKey(str)) {
                    return this.colorModeMap.get(str);
                }
                break;
            case 4106:
                if (this.antiFlickerMap.containsKey(str)) {
                    return this.antiFlickerMap.get(str);
                }
                break;
            case 4107:
                if (this.exposureModeMap.containsKey(str)) {
                    return this.exposureModeMap.get(str);
                }
                break;
            case 4108:
                if (this.focusModeMap.containsKey(str)) {
                    return this.focusModeMap.get(str);
                }
                break;
            case 4109:
                if (this.sceneModeMap.containsKey(str)) {
                    return this.sceneModeMap.get(str);
                }
                break;
            case 4110:
                if (this.faceDetectMap.containsKey(str)) {
                    return this.faceDetectMap.get(str);
                }
                break;
            case 4111:
                if (this.zoomMap.containsKey(str)) {
                    return this.zoomMap.get(str);
                }
                break;
            case 4112:
                if (this.beepMap.containsKey(str)) {
                    return this.beepMap.get(str);
                }
                break;
            case 4113:
                if (this.delayMap.containsKey(str)) {
                    return this.delayMap.get(str);
                }
                break;
            // These five menu ids all read miscMap, so they accept the same labels and return the
            // same values.
            case 4114:
            case 4117:
            case 4132:
            case 4133:
            case 4134:
                if (this.miscMap.containsKey(str)) {
                    return this.miscMap.get(str);
                }
                break;
            case 4115:
                if (this.playbackMap.containsKey(str)) {
                    return this.playbackMap.get(str);
                }
                break;
            case 4116:
                if (this.photoFormatMap.containsKey(str)) {
                    return this.photoFormatMap.get(str);
                }
                break;
            case 4118:
                if (this.timerMap.containsKey(str)) {
                    return this.timerMap.get(str);
                }
                break;
            case 4119:
                if (this.audioMap.containsKey(str)) {
                    return this.audioMap.get(str);
                }
                break;
            case 4120:
                if (this.stabilizationMap.containsKey(str)) {
                    return this.stabilizationMap.get(str);
                }
                break;
            case 4121:
                if (this.powerMap.containsKey(str)) {
                    return this.powerMap.get(str);
                }
                break;
            case 4122:
                if (this.streamMap.containsKey(str)) {
                    return this.streamMap.get(str);
                }
                break;
            case 4123:
                if (this.bitrateMap.containsKey(str)) {
                    return this.bitrateMap.get(str);
                }
                break;
            // When property 55069 is supported and the frame-rate standard is 1, slowMotionFpsMap
            // is tried first. A label missing there still falls through to slowMotionMap before -1
            // is returned.
            case 4124:
                if (this.settingsProvider.isPropertySupported(55069)
                        && this.settingsProvider.getFrameRateStandard() == 1) {
                    if (this.slowMotionFpsMap.containsKey(str)) {
                        return this.slowMotionFpsMap.get(str);
                    }
                }
                if (this.slowMotionMap.containsKey(str)) {
                    return this.slowMotionMap.get(str);
                }
                break;
            case 4125:
                if (this.languageMap.containsKey(str)) {
                    return this.languageMap.get(str);
                }
                break;
            case 4126:
                if (this.dateFormatMap.containsKey(str)) {
                    return this.dateFormatMap.get(str);
                }
                break;
            case 4127:
                if (this.storageMap.containsKey(str)) {
                    return this.storageMap.get(str);
                }
                break;
            case 4128:
                if (this.wifiMap.containsKey(str)) {
                    return this.wifiMap.get(str);
                }
                break;
            case 4129:
                if (this.gpsMap.containsKey(str)) {
                    return this.gpsMap.get(str);
                }
                break;
            case 4130:
                if (this.displayMap.containsKey(str)) {
                    return this.displayMap.get(str);
                }
                break;
            case 4131:
                if (this.ledMap.containsKey(str)) {
                    return this.ledMap.get(str);
                }
                break;
            // Menu ids 0 to 6 use the capture-side tables; the ids from 4097 up use the
            // option-label tables.
            case 0:
                if (this.captureModeMap.containsKey(str)) {
                    return this.captureModeMap.get(str);
                }
                break;
            case 1:
                if (this.burstModeMap.containsKey(str)) {
                    return this.burstModeMap.get(str);
                }
                break;
            case 2:
                if (this.selfTimerMap.containsKey(str)) {
                    return this.selfTimerMap.get(str);
                }
                break;
            case 3:
                if (this.qualityMap.containsKey(str)) {
                    return this.qualityMap.get(str);
                }
                break;
            // Returns the size string stored for the megapixel label, not an Integer.
            case 4:
                if (this.imageSizeMap.containsKey(str)) {
                    return this.imageSizeMap.get(str);
                }
                break;
            // For example, with the condition true, "1080p 25fps" is found in videoSizeFpsMap, and
            // "1080p 30fps" misses there but is found in videoSizeMap. With the condition false,
            // "1080p 25fps" gives -1.
            case 5:
                if (this.settingsProvider.isPropertySupported(55069) && this.settingsProvider
                        .getFrameRateStandard() == 1) {
                    if (this.videoSizeFpsMap.containsKey(str)) {
                        return this.videoSizeFpsMap.get(str);
                    }
                }
                if (this.videoSizeMap.containsKey(str)) {
                    return this.videoSizeMap.get(str);
                }
                break;
            case 6:
                if (this.intervalMap.containsKey(str)) {
                    return this.intervalMap.get(str);
                }
                break;
            // Unknown menu ids fall through to the same -1 result as unknown labels.
            default:
                break;
        }
        // Reached on every miss, whether the menu id is unknown or the label is not in the chosen
        // table or tables.
        return Integer.valueOf(defaultValue);
    }
}
