/*
 * Wraps the SDK Camera with one method per property. Each getter reads an int or string by id, and
 * each setter writes one and returns the SDK's success flag unchanged. Nothing is cached here, so
 * every call asks the camera again, and a setter's effect shows only on the next read. The
 * settings2 dialogs call the setters after SettingStore has turned a picked label into a value,
 * then rebuild their list without looking at the flag. The supported-value queries give the
 * options a property may take, and getSupportedVideoSizeTypes pairs each video size string with an
 * SDK VideoSize constant.
 */
package com.xf.sqy.app.core.model;

import com.lannotix.wificam.sdk.Camera;
import com.lannotix.wificam.sdk.type.VideoSize;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's properties and the commands on them, read and written by property id through the SDK.
 * Settings keep the app's setting keys (0-6, 4097-4134) as their property ids; a value is the option
 * index or code the settings maps use. Every instance works on the one connected camera.
 */
public class CameraState {
    /**
     * Setting ids reuse the app's setting keys, so SettingStore and this class use the same number
     * for a setting. For example, AE metering is 4099 both in AeMeteringListener and in
     * AE_METERING.
     */
    static final int BURST = 0;
    static final int WHITE_BALANCE = 1;
    static final int POWER_SUPPLY = 2;
    static final int DATE_STAMP = 3;
    static final int DELAY_TIMER = 6;
    static final int EV = 4097;
    static final int LOOP_DURATION = 4098;
    static final int AE_METERING = 4099;
    static final int ISO = 4100;
    static final int EFFECT = 4101;
    static final int RECORDING_MODE = 4105;
    static final int AUTO_STOP = 4106;
    static final int VIDEO_TIMELAPSE = 4107;
    static final int SHOOTING_MODE = 4108;
    static final int TIMELAPSE = 4109;
    static final int FOV = 4110;
    static final int QUALITY = 4111;
    static final int UPSIDE_DOWN = 4112;
    static final int FEATURE_EFFECT = 4113;
    static final int LOW_LIGHT = 4114;
    static final int MIC_VOLUME = 4115;
    static final int SPEAKER_VOLUME = 4116;
    static final int BEEP = 4117;
    static final int LED_INDICATOR = 4118;
    static final int TV_OUT = 4119;
    static final int AUTO_LCD_OFF = 4120;
    static final int BRIGHTNESS = 4121;
    static final int AUTO_POWER_OFF = 4122;
    static final int VIDEO_RESOLUTION = 4123;
    static final int VIDEO_FPS = 4124;
    static final int VIDEO_FOV = 4125;
    static final int PHOTO_FOV = 4126;
    static final int VIDEO_QUALITY = 4127;
    static final int PHOTO_QUALITY = 4128;
    static final int EFFECT_ZOOM = 4129;
    static final int QUICK_REC = 4130;
    static final int SCREEN_LOCK = 4131;
    static final int VIDEO_WDR = 4132;
    static final int VIDEO_DIS = 4133;
    /**
     * From here on the ids are status and media properties. Several come from the SDK's PROP_
     * constants and the rest are literals, and all go through the same getValue, setValue and
     * getString calls.
     */
    static final int BATTERY = Camera.PROP_BATTERY;
    static final int CAMERA_MODE = Camera.PROP_CAMERA_MODE;
    static final int LOCK_STATE = 0xD902;
    static final int CONNECTION_TIMEOUT = 0xD904;
    static final int VIDEO_SCENE = 0xD906;
    static final int PHOTO_SCENE = 0xD907;
    static final int CAPTURE_RESTRICTION = Camera.PROP_CAPTURE_RESTRICTION;
    static final int ZOOM = Camera.PROP_ZOOM;
    static final int RECORDING_TIME = Camera.PROP_RECORDING_TIME;
    static final int FRAME_RATE_STANDARD = 55069;
    static final int IMAGE_SIZE = Camera.PROP_IMAGE_SIZE;
    static final int VIDEO_SIZE = Camera.PROP_VIDEO_SIZE;
    static final int IMAGE_MEGAPIXELS = 0xD90A;
    static final int STREAMING_PARAM = 0xD905;
    static final int CAPABILITIES = 55054;

    /**
     * Fetched once when the instance is built. Every read and write below goes through this
     * object, and it is the only field.
     */
    private final Camera camera = Camera.get();

    /**
     * The getters below do not check support themselves, so call this first for a property the
     * camera may lack.
     */
    public boolean isPropertySupported(int propertyId) {
        return camera.isSupported(propertyId);
    }

    /** The capabilities the camera reports. */
    public List<Integer> getSupportedCapabilities() {
        return camera.getSupportedValues(CAPABILITIES);
    }

    /**
     * The reply is read back from the same property id through getChallengeResponse, so this must
     * be called first.
     */
    public boolean sendChallenge(String challenge) {
        return camera.setString(Camera.PROP_CHALLENGE, challenge);
    }

    /** The camera's answer to the last challenge, "<request>@<response>". */
    public String getChallengeResponse() {
        return camera.getString(Camera.PROP_CHALLENGE);
    }

    /**
     * Nothing in this class reconnects afterwards; later calls still go to the same Camera object.
     */
    public void disconnect() {
        camera.disconnect();
    }

    /**
     * Each getter returns the raw int the camera holds for the id, an option index or code.
     * SettingStore.getItem(key, value) turns that int into the shown item.
     */
    public int getBurst() {
        return camera.getValue(BURST);
    }

    /**
     * Each setter returns the SDK's result. The settings2 listeners ignore it and rebuild their
     * list either way.
     */
    public boolean setBurst(int value) {
        return camera.setValue(BURST, value);
    }

    public int getWhiteBalance() {
        return camera.getValue(WHITE_BALANCE);
    }

    public boolean setWhiteBalance(int value) {
        return camera.setValue(WHITE_BALANCE, value);
    }

    public int getPowerSupply() {
        return camera.getValue(POWER_SUPPLY);
    }

    public boolean setPowerSupply(int value) {
        return camera.setValue(POWER_SUPPLY, value);
    }

    public int getDateStamp() {
        return camera.getValue(DATE_STAMP);
    }

    public boolean setDateStamp(int value) {
        return camera.setValue(DATE_STAMP, value);
    }

    /**
     * getCaptureDelay reads this same DELAY_TIMER property.
     */
    public int getDelayTimer() {
        return camera.getValue(DELAY_TIMER);
    }

    public boolean setDelayTimer(int value) {
        return camera.setValue(DELAY_TIMER, value);
    }

    public int getEv() {
        return camera.getValue(EV);
    }

    public boolean setEv(int value) {
        return camera.setValue(EV, value);
    }

    public int getLoopDurationIndex() {
        return camera.getValue(LOOP_DURATION);
    }

    public boolean setLoopDurationIndex(int value) {
        return camera.setValue(LOOP_DURATION, value);
    }

    public int getAeMetering() {
        return camera.getValue(AE_METERING);
    }

    public boolean setAeMetering(int value) {
        return camera.setValue(AE_METERING, value);
    }

    public int getIso() {
        return camera.getValue(ISO);
    }

    public boolean setIso(int value) {
        return camera.setValue(ISO, value);
    }

    public int getEffect() {
        return camera.getValue(EFFECT);
    }

    public boolean setEffect(int value) {
        return camera.setValue(EFFECT, value);
    }

    /**
     * The setter for this property is named setVideoType, but it writes the same RECORDING_MODE id
     * read here.
     */
    public int getVideoRecordMode() {
        return camera.getValue(RECORDING_MODE);
    }

    public boolean setVideoType(int value) {
        return camera.setValue(RECORDING_MODE, value);
    }

    public int getAutoStopDuration() {
        return camera.getValue(AUTO_STOP);
    }

    public boolean setAutoStopDuration(int value) {
        return camera.setValue(AUTO_STOP, value);
    }

    public int getVideoTimelapse() {
        return camera.getValue(VIDEO_TIMELAPSE);
    }

    public boolean setVideoTimelapse(int value) {
        return camera.setValue(VIDEO_TIMELAPSE, value);
    }

    /**
     * Likewise, setPhotoType writes the SHOOTING_MODE id read here.
     */
    public int getPhotoCaptureMode() {
        return camera.getValue(SHOOTING_MODE);
    }

    public boolean setPhotoType(int value) {
        return camera.setValue(SHOOTING_MODE, value);
    }

    public int getTimelapse() {
        return camera.getValue(TIMELAPSE);
    }

    public boolean setTimelapse(int value) {
        return camera.setValue(TIMELAPSE, value);
    }

    public int getFov() {
        return camera.getValue(FOV);
    }

    public boolean setFov(int value) {
        return camera.setValue(FOV, value);
    }

    public int getQuality() {
        return camera.getValue(QUALITY);
    }

    public boolean setQuality(int value) {
        return camera.setValue(QUALITY, value);
    }

    public int getUpsideDown() {
        return camera.getValue(UPSIDE_DOWN);
    }

    public boolean setUpsideDown(int value) {
        return camera.setValue(UPSIDE_DOWN, value);
    }

    public int getFeatureEffect() {
        return camera.getValue(FEATURE_EFFECT);
    }

    public boolean setFeatureEffect(int value) {
        return camera.setValue(FEATURE_EFFECT, value);
    }

    public int getLowLight() {
        return camera.getValue(LOW_LIGHT);
    }

    public boolean setLowLight(int value) {
        return camera.setValue(LOW_LIGHT, value);
    }

    public int getMicVolume() {
        return camera.getValue(MIC_VOLUME);
    }

    public boolean setMicVolume(int value) {
        return camera.setValue(MIC_VOLUME, value);
    }

    public int getSpeakerVolume() {
        return camera.getValue(SPEAKER_VOLUME);
    }

    public boolean setSpeakerVolume(int value) {
        return camera.setValue(SPEAKER_VOLUME, value);
    }

    /**
     * The setters for beep, LED, TV out, LCD off, power off and the video/photo getters that
     * follow sit further down, with the settings panel's dialog setters.
     */
    public int getBeep() {
        return camera.getValue(BEEP);
    }

    public int getLedIndicator() {
        return camera.getValue(LED_INDICATOR);
    }

    public int getTvOut() {
        return camera.getValue(TV_OUT);
    }

    public int getAutoLcdOff() {
        return camera.getValue(AUTO_LCD_OFF);
    }

    public int getBrightness() {
        return camera.getValue(BRIGHTNESS);
    }

    public boolean setBrightness(int value) {
        return camera.setValue(BRIGHTNESS, value);
    }

    public int getAutoPowerOff() {
        return camera.getValue(AUTO_POWER_OFF);
    }

    public int getVideoResolution() {
        return camera.getValue(VIDEO_RESOLUTION);
    }

    public boolean setVideoResolution(int value) {
        return camera.setValue(VIDEO_RESOLUTION, value);
    }

    public int getVideoFps() {
        return camera.getValue(VIDEO_FPS);
    }

    public int getVideoFov() {
        return camera.getValue(VIDEO_FOV);
    }

    public int getPhotoFov() {
        return camera.getValue(PHOTO_FOV);
    }

    public int getVideoQuality() {
        return camera.getValue(VIDEO_QUALITY);
    }

    public int getPhotoQuality() {
        return camera.getValue(PHOTO_QUALITY);
    }

    public int getEffectZoom() {
        return camera.getValue(EFFECT_ZOOM);
    }

    public int getQuickRec() {
        return camera.getValue(QUICK_REC);
    }

    public int getScreenLock() {
        return camera.getValue(SCREEN_LOCK);
    }

    public int getVideoWdr() {
        return camera.getValue(VIDEO_WDR);
    }

    public int getVideoDis() {
        return camera.getValue(VIDEO_DIS);
    }

    /**
     * No method in this class writes BATTERY, CAMERA_MODE or LOCK_STATE; they are only read.
     */
    public int getBatteryLevel() {
        return camera.getValue(BATTERY);
    }

    public int getCameraMode() {
        return camera.getValue(CAMERA_MODE);
    }

    public int getCameraLockState() {
        return camera.getValue(LOCK_STATE);
    }

    /**
     * Reads DELAY_TIMER, the same property as getDelayTimer, so both return the same value.
     */
    public int getCaptureDelay() {
        return camera.getValue(DELAY_TIMER);
    }

    public int getConnectionTimeout() {
        return camera.getValue(CONNECTION_TIMEOUT);
    }

    /**
     * VIDEO_SCENE and PHOTO_SCENE each have a getter and a setter here, unlike the status ids
     * around them.
     */
    public int getVideoSceneMode() {
        return camera.getValue(VIDEO_SCENE);
    }

    public boolean setVideoScene(int value) {
        return camera.setValue(VIDEO_SCENE, value);
    }

    public int getPhotoSceneMode() {
        return camera.getValue(PHOTO_SCENE);
    }

    public boolean setPhotoScene(int value) {
        return camera.setValue(PHOTO_SCENE, value);
    }

    public int getCaptureRestriction() {
        return camera.getValue(CAPTURE_RESTRICTION);
    }

    public boolean setCaptureRestriction(int value) {
        return camera.setValue(CAPTURE_RESTRICTION, value);
    }

    /**
     * The values this can take are listed by getSupportedZoomRatios.
     */
    public int getZoomRatio() {
        return camera.getValue(ZOOM);
    }

    public int getRecordingTime() {
        return camera.getValue(RECORDING_TIME);
    }

    public int getFrameRateStandard() {
        return camera.getValue(FRAME_RATE_STANDARD);
    }

    /**
     * A string property, unlike the int status reads around it.
     */
    public String getStreamingParam() {
        return camera.getString(STREAMING_PARAM);
    }

    /** Photo modes the camera offers (a new list each call). */
    public List<Integer> getPhotoModes() {
        // Lists the values the camera reports for SHOOTING_MODE, the property setPhotoType writes,
        // so a listed value can be passed straight to it.
        return camera.getSupportedValues(SHOOTING_MODE);
    }

    /** Video (recording) modes the camera offers (a new list each call). */
    public List<Integer> getVideoModes() {
        // Lists the values for RECORDING_MODE, the property setVideoType writes.
        return camera.getSupportedValues(RECORDING_MODE);
    }

    /**
     * Any mode other than MODE_STILL counts as video, so a mode value this class does not name is
     * treated as video too.
     */
    public boolean isVideoMode() {
        return getCameraMode() != Camera.MODE_STILL;
    }

    public List<Integer> getSupportedZoomRatios() {
        return camera.getSupportedValues(ZOOM);
    }

    /** Zoom: 1 in, 0 out, 2 stop; the camera reports the new ratio to listeners of event 20483. */
    public boolean zoom(int direction) {
        // The new ratio is reported by event, so a getZoomRatio call straight after this may still
        // give the old ratio.
        return camera.zoom(direction);
    }

    /** Takes a picture in the current shooting mode; the camera reports capture-done when it is stored. */
    public boolean triggerCapture(int count) {
        return camera.capture();
    }

    /** 0 ends a running photo timelapse. */
    public boolean setTimelapseCapture(int on) {
        // Because of the &&, stopPhotoTimelapse is called only for 0. Any other value returns
        // false and sends nothing to the camera.
        return on == 0 && camera.stopPhotoTimelapse();
    }

    public boolean setWifiInfo(String info) {
        return camera.setString(Camera.PROP_WIFI, info);
    }

    public int getRemainingImageCount() {
        return camera.getRemainingImageCount();
    }

    public int getFreeSpacePercent() {
        return camera.getFreeSpacePercent();
    }

    public long getFreeSpace() {
        return camera.getFreeSpace();
    }

    public boolean isSdCardInserted() {
        return camera.isCardInserted();
    }

    /** Current image size, "WxH". */
    public String getImageSize() {
        return camera.getString(IMAGE_SIZE);
    }

    /**
     * Takes the same "WxH" form getImageSize returns; an entry of getSupportedImageSizes fits.
     */
    public boolean setImageSize(String size) {
        return camera.setString(IMAGE_SIZE, size);
    }

    /** Current video size, "WxH fps". */
    public String getVideoSize() {
        // This "WxH fps" form is what getSupportedVideoSizes lists and what VideoSize.getSize() is
        // compared against.
        return camera.getString(VIDEO_SIZE);
    }

    /** The camera's clock, "yyyyMMddTHHmmss". */
    public String getDateTime() {
        return camera.getString(Camera.PROP_DATE_TIME);
    }

    /** Image sizes the camera offers, "WxH". */
    public List<String> getSupportedImageSizes() {
        return camera.getSupportedStrings(IMAGE_SIZE);
    }

    /** Megapixels of each image size, same order (0 for VGA). */
    public List<Integer> getSupportedImageMegapixels() {
        // Index i here pairs with index i of getSupportedImageSizes. The two lists come from
        // separate queries, so they line up only if the camera reports both in the same order.
        return camera.getSupportedValues(IMAGE_MEGAPIXELS);
    }

    /** Video sizes the camera offers, "WxH fps". */
    public List<String> getSupportedVideoSizes() {
        return camera.getSupportedStrings(VIDEO_SIZE);
    }

    /** The size constant of each video size, same order (null for a size with no constant). */
    public List<VideoSize> getSupportedVideoSizeTypes() {
        // For each supported size, the inner loop scans every VideoSize constant and keeps the
        // last one whose getSize() equals the string. For example, sizes ["S1", "S2"] where only
        // S1 has a constant give [that constant, null].
        List<VideoSize> types = new ArrayList<VideoSize>();
        for (String size : getSupportedVideoSizes()) {
            VideoSize type = null;
            for (VideoSize candidate : VideoSize.values()) {
                if (candidate.getSize().equals(size)) {
                    type = candidate;
                }
            }
            // null is added rather than skipped, so the result always has the same length and
            // order as getSupportedVideoSizes.
            types.add(type);
        }
        return types;
    }

    // Setters of the settings panel's dialogs (settings2 listeners)

    public boolean setBeep(int value) {
        // These write ids whose getters sit higher up. Each takes the int that
        // SettingStore.getValue returned for the label picked in a settings2 dialog.
        return camera.setValue(BEEP, value);
    }

    public boolean setLedIndicator(int value) {
        return camera.setValue(LED_INDICATOR, value);
    }

    public boolean setTvOut(int value) {
        return camera.setValue(TV_OUT, value);
    }

    public boolean setAutoLcdOff(int value) {
        return camera.setValue(AUTO_LCD_OFF, value);
    }

    public boolean setAutoPowerOff(int value) {
        return camera.setValue(AUTO_POWER_OFF, value);
    }

    public boolean setVideoFps(int value) {
        return camera.setValue(VIDEO_FPS, value);
    }

    public boolean setVideoFov(int value) {
        return camera.setValue(VIDEO_FOV, value);
    }

    public boolean setPhotoFov(int value) {
        return camera.setValue(PHOTO_FOV, value);
    }

    public boolean setVideoQuality(int value) {
        return camera.setValue(VIDEO_QUALITY, value);
    }

    public boolean setPhotoQuality(int value) {
        return camera.setValue(PHOTO_QUALITY, value);
    }

    public boolean setEffectZoom(int value) {
        return camera.setValue(EFFECT_ZOOM, value);
    }

    public boolean setQuickRec(int value) {
        return camera.setValue(QUICK_REC, value);
    }

    public boolean setScreenLock(int value) {
        return camera.setValue(SCREEN_LOCK, value);
    }

    public boolean setVideoWdr(int value) {
        return camera.setValue(VIDEO_WDR, value);
    }

    public boolean setVideoDis(int value) {
        return camera.setValue(VIDEO_DIS, value);
    }

    /**
     * Takes the "WxH fps" form that getVideoSize returns; an entry of getSupportedVideoSizes fits.
     */
    public boolean setVideoSize(String size) {
        return camera.setString(VIDEO_SIZE, size);
    }

    /**
     * Writes the property getDateTime reads, so it takes the same "yyyyMMddTHHmmss" form.
     */
    public boolean setDateTime(String dateTime) {
        return camera.setString(Camera.PROP_DATE_TIME, dateTime);
    }
}
