/*
 * Builds settings-screen data from three sources: option label arrays from CameraSettingOptions,
 * current values read through CameraState, and value-to-label lookups in SettingStore keyed by an
 * int. initSettings fills the row list with string resource ids, and getExtraList derives one
 * label per row from it. initSettings must therefore run first, and again whenever the model or a
 * mode changes. Both lists stay the same objects for the life of the singleton.
 */
package com.xf.sqy.app.core;

import com.lannotix.wificam.sdk.exception.j;
import com.xf.sqy.app.R;
import com.xf.sqy.app.camera.control.CameraInfo;
import com.xf.sqy.app.camera.control.CameraSession;
import com.xf.sqy.app.common.GlobalApp;
import com.xf.sqy.app.core.model.CameraState;
import com.xf.sqy.app.settings.CameraParamMap;
import com.xf.sqy.app.settings.CameraSettingOptions;
import com.xf.sqy.app.settings.SettingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What the settings screen and the preview show: the option labels of each setting, the rows of
 * the settings list with the current value of each, and the short texts of the preview's status
 * line. Labels come from CameraSettingOptions, current values from the camera through
 * CameraState, and the label of a value from SettingStore.
 */
public final class CameraInfoProvider {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CameraInfoProvider instance;

    private CameraState cameraState = new CameraState();
    /**
     * Shared by item, sizeLabels and the SettingItem getters, so every label comes from one
     * lookup.
     */
    private SettingStore settingStore = new SettingStore();
    // SettingsAdapter keeps the lists it was given, so they are refilled in place, never replaced.
    private ArrayList settingList = new ArrayList();
    /**
     * Refilled by every getExtraList call, with one entry per row of settingList in the same
     * order.
     */
    private ArrayList extraList = new ArrayList();

    public static CameraInfoProvider getInstance() {
        if (instance == null) {
            instance = new CameraInfoProvider();
        }
        return instance;
    }

    /**
     * Fetched on every call rather than cached, so each getter sees whatever instance
     * CameraSettingOptions returns at that time.
     */
    private CameraSettingOptions options() {
        return CameraSettingOptions.getInstance();
    }

    /**
     * Each getter returns the option labels for one setting's choice dialog. Low light, beep, WDR
     * and DIS all use the same on/off labels.
     */
    public final String[] getBurstItems() { return options().getBurstOptions(); }
    public final String[] getWhiteBalanceItems() { return options().getWhiteBalanceOptions(); }
    /**
     * The power-supply row uses the frequency labels.
     */
    public final String[] getPowerSupplyItems() { return options().getFrequencyOptions(); }
    public final String[] getDateStampItems() { return options().getDateStampOptions(); }
    public final String[] getDelayTimerItems() { return options().getDelayTimeOptions(); }
    public final String[] getEvItems() { return options().getEvOptions(); }
    /**
     * The timescape duration row uses the seamless recording labels.
     */
    public final String[] getTimescapeDurationItems() { return options().getSeamlessRecOptions(); }
    public final String[] getAeMeteringItems() { return options().getAeMeteringOptions(); }
    public final String[] getIsoItems() { return options().getIsoOptions(); }
    public final String[] getEffectItems() { return options().getEffectOptions(); }
    public final String[] getRecordingModeItems() { return options().getRecordingModeOptions(); }
    public final String[] getAutoStopItems() { return options().getAutoStopOptions(); }
    public final String[] getVideoTimelapseItems() { return options().getVideoTimelapseOptions(); }
    public final String[] getShootingModeItems() { return options().getShootingModeOptions(); }
    public final String[] getTimelapseItems() { return options().getTimelapseOptions(); }
    public final String[] getFovItems() { return options().getFovOptions(); }
    public final String[] getQualityItems() { return options().getQualityOptions(); }
    public final String[] getUpsideDownItems() { return options().getUpsideDownOptions(); }
    public final String[] getFeatureEffectItems() { return options().getFeatureOptions(); }
    public final String[] getLowLightItems() { return options().getOnOffOptions(); }
    public final String[] getMicVolumeItems() { return options().getMicVolumeOptions(); }
    public final String[] getSpeakerItems() { return options().getSpeakerOptions(); }
    public final String[] getBeepItems() { return options().getOnOffOptions(); }
    public final String[] getLedIndicatorItems() { return options().getLedIndicatorOptions(); }
    public final String[] getTvOutItems() { return options().getTvOutOptions(); }
    public final String[] getAutoLcdOffItems() { return options().getAutoLcdOffOptions(); }
    public final String[] getBrightnessItems() { return options().getBrightnessOptions(); }
    public final String[] getAutoPowerOffItems() { return options().getAutoPowerOffOptions(); }
    /**
     * The video resolution row uses the custom video size labels, while getVideoSizeItems builds
     * its labels from the camera's own list.
     */
    public final String[] getVideoResolutionItems() { return options().getCustomVideoSizeOptions(); }
    public final String[] getVideoFovItems() { return options().getVideoFovOptions(); }
    public final String[] getPhotoFovItems() { return options().getPhotoFovOptions(); }
    public final String[] getVideoQualityItems() { return options().getVideoQualityOptions(); }
    public final String[] getPhotoQualityItems() { return options().getPhotoQualityOptions(); }
    public final String[] getEffectZoomItems() { return options().getEffectZoomOptions(); }
    public final String[] getQuickRecItems() { return options().getQuickRecordOptions(); }
    public final String[] getScreenLockItems() { return options().getScreenLockOptions(); }
    public final String[] getVideoWdrItems() { return options().getOnOffOptions(); }
    public final String[] getVideoDisItems() { return options().getOnOffOptions(); }

    // Under frame-rate standard 1 (PAL) the 25/50 fps labels, else the 30/60 fps ones.
    public final String[] getVideoFpsItems() {
        // Both checks must hold: a camera without this property gets the 30/60 labels whatever its
        // standard.
        if (cameraState.isPropertySupported(55069) && cameraState.getFrameRateStandard() == 1) {
            return options().getCustomVideoFpsPalOptions();
        }
        return options().getCustomVideoFpsOptions();
    }

    // The camera's image sizes in its own order, labelled as CameraParamMap labels them.
    public final String[] getPhotoResolutionItems() {
        // Key 4 is also the key getImageSize uses, so the dialog labels and the row's
        // current-value label come from the same mapping.
        return sizeLabels(4, cameraState.getSupportedImageSizes());
    }

    // Null (no dialog) when the camera gives no video-size list, as ParamMapper and
    // CameraParamMap then map none.
    public final String[] getVideoSizeItems() {
        if (!cameraState.isPropertySupported(54789)) {
            return null;
        }
        // Key 5 matches getVideoSize, which model 1 shows on the resolution row.
        return sizeLabels(5, cameraState.getSupportedVideoSizes());
    }

    /**
     * The labels are index-aligned with sizes, so a position chosen in the dialog is also a
     * position in the camera's list. An empty list gives an empty array, and each element is cast
     * to String.
     */
    private String[] sizeLabels(int key, List sizes) {
        String[] labels = new String[sizes.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = settingStore.getResolutionItem(key, (String) sizes.get(i)).name;
        }
        return labels;
    }

    /**
     * labels needs at least three entries, used in order for the app version, the firmware and the
     * product name.
     */
    public final String[] getVersionInfo() {
        String[] labels = options().getVersionLabels();
        String firmware = "";
        try {
            // When j is thrown, the firmware part stays empty and the stack trace is printed; the
            // other two lines still appear.
            firmware = CameraSession.getInstance().getFirmwareVersion();
        } catch (j e) {
            e.printStackTrace();
        }
        // A null product name is written as the text null by string concatenation.
        return new String[]{labels[0] + ": " + options().getAppVersion(),
                labels[1] + ": " + firmware,
                labels[2] + ": " + new CameraInfo().getProductName()};
    }

    /**
     * Chooses the rows from the camera model and the current shooting and recording modes: model
     * 1 has one resolution, FOV and quality row for both video and photo, the other models set
     * frame rate, FOV and quality for video and photo apart; a mode's own setting (self-timer,
     * burst, timelapse; auto stop, timelapse, loop length) is listed only in that mode.
     */
    public final void initSettings() {
        // Each row is a string resource id, autoboxed to Integer, and serves both as the row's
        // title and as the switch key in getExtra. Example: model 2 with recording mode 2 and
        // shooting mode 0 lists resolution, fps, quality, FOV, recording mode, video timelapse,
        // WDR and DIS under video, and no mode-specific row under photo.
        boolean model1 = GlobalApp.getInstance().getCameraModel() == 1;
        // Both modes are read once here, so a later mode change shows only after the next call.
        int recordingMode = cameraState.getVideoRecordMode();
        int shootingMode = cameraState.getPhotoCaptureMode();
        settingList.clear();

        // Group header rows have no value, so getExtra returns an empty text for them.
        settingList.add(R.string.setting_group_video);
        settingList.add(R.string.setting_resolution);
        if (!model1) {
            settingList.add(R.string.setting_video_fps);
            settingList.add(R.string.setting_video_quality);
            settingList.add(R.string.setting_video_fov);
        }
        settingList.add(R.string.setting_recording_mode);
        // Any recording mode other than 1, 2 or 3 adds no extra row.
        if (recordingMode == 1) {
            settingList.add(R.string.setting_auto_stop);
        } else if (recordingMode == 2) {
            settingList.add(R.string.setting_video_timelapse);
        } else if (recordingMode == 3) {
            settingList.add(R.string.setting_looping);
        }
        settingList.add(R.string.setting_video_wdr);
        settingList.add(R.string.setting_video_dis);

        settingList.add(R.string.setting_group_photo);
        settingList.add(R.string.setting_megapixels);
        if (!model1) {
            settingList.add(R.string.setting_photo_quality);
            settingList.add(R.string.setting_photo_fov);
        }
        settingList.add(R.string.setting_shooting_mode);
        if (shootingMode == 1) {
            settingList.add(R.string.setting_self_timer);
        } else if (shootingMode == 2) {
            settingList.add(R.string.setting_burst);
        } else if (shootingMode == 3) {
            settingList.add(R.string.setting_timelapse);
        }
        settingList.add(R.string.setting_datestamp);

        settingList.add(R.string.setting_group_effect);
        // Model 1 lists its single FOV and quality rows here under effects, instead of under video
        // and photo.
        if (model1) {
            settingList.add(R.string.setting_fov);
            settingList.add(R.string.setting_quality);
        }
        settingList.add(R.string.setting_ev);
        settingList.add(R.string.setting_awb);
        settingList.add(R.string.setting_iso);
        settingList.add(R.string.setting_ae_metering);
        settingList.add(R.string.setting_effect);
        settingList.add(R.string.setting_feature_effect);
        settingList.add(R.string.setting_effect_zoom);
        settingList.add(R.string.setting_upside_down);
        settingList.add(R.string.setting_low_light);
        settingList.add(R.string.setting_power_supply);

        settingList.add(R.string.setting_group_general);
        settingList.add(R.string.setting_mic_volume);
        settingList.add(R.string.setting_speaker);
        settingList.add(R.string.setting_beep);
        settingList.add(R.string.setting_led_indicator);
        settingList.add(R.string.setting_tv_out);
        settingList.add(R.string.setting_auto_lcd_off);
        settingList.add(R.string.setting_brightness);
        settingList.add(R.string.setting_auto_power_off);
        settingList.add(R.string.setting_quick_rec);
        settingList.add(R.string.setting_screen_lock);
        // The rows from here on open their own screens or actions; getExtra gives every one of
        // them except language an empty text.
        settingList.add(R.string.setting_control);
        settingList.add(R.string.setting_wifi_setup);
        settingList.add(R.string.setting_time);
        settingList.add(R.string.setting_language);
        settingList.add(R.string.setting_format);
        settingList.add(R.string.setting_reset);
        settingList.add(R.string.setting_version_info);
    }

    public final ArrayList getSettingList() {
        return settingList;
    }

    // One text per row of getSettingList: the label of the current value, empty where a row has none.
    public final ArrayList getExtraList() {
        // Recomputed on every call so the labels follow the camera's current values; it reads
        // settingList, so initSettings must have filled it first.
        extraList.clear();
        for (Object row : settingList) {
            extraList.add(getExtra((Integer) row));
        }
        return extraList;
    }

    /**
     * Maps a row's resource id to the label of its current value. Most rows pass a SettingStore
     * key and the camera's value to item, while sizes and qualities go through the SettingItem
     * getters.
     */
    private String getExtra(int row) {
        switch (row) {
            case R.string.setting_resolution:
                // Model 1 shows the video size (resolution key 5); other models show the video
                // resolution value under key 4123.
                return GlobalApp.getInstance().getCameraModel() == 1 ? getVideoSize().name
                        : getVideoResolution().name;
            case R.string.setting_video_fps: return getVideoFrameRate().name;
            case R.string.setting_video_quality: return getVideoQuality().name;
            case R.string.setting_video_fov: return item(4125, cameraState.getVideoFov());
            case R.string.setting_recording_mode: return item(4105, cameraState.getVideoRecordMode());
            case R.string.setting_auto_stop: return item(4106, cameraState.getAutoStopDuration());
            case R.string.setting_video_timelapse: return item(4107, cameraState.getVideoTimelapse());
            case R.string.setting_looping: return item(4098, cameraState.getLoopDurationIndex());
            case R.string.setting_video_wdr: return item(4132, cameraState.getVideoWdr());
            case R.string.setting_video_dis: return item(4133, cameraState.getVideoDis());
            case R.string.setting_megapixels: return getImageSize().name;
            case R.string.setting_photo_quality: return getImageQuality().name;
            case R.string.setting_photo_fov: return item(4126, cameraState.getPhotoFov());
            case R.string.setting_shooting_mode: return item(4108, cameraState.getPhotoCaptureMode());
            case R.string.setting_self_timer: return item(6, cameraState.getDelayTimer());
            case R.string.setting_burst: return item(0, cameraState.getBurst());
            case R.string.setting_timelapse: return item(4109, cameraState.getTimelapse());
            case R.string.setting_datestamp: return item(3, cameraState.getDateStamp());
            case R.string.setting_fov: return item(4110, cameraState.getFov());
            case R.string.setting_quality: return item(4111, cameraState.getQuality());
            case R.string.setting_ev: return item(4097, cameraState.getEv());
            case R.string.setting_awb: return item(1, cameraState.getWhiteBalance());
            case R.string.setting_iso: return item(4100, cameraState.getIso());
            case R.string.setting_ae_metering: return item(4099, cameraState.getAeMetering());
            case R.string.setting_effect: return item(4101, cameraState.getEffect());
            case R.string.setting_feature_effect: return item(4113, cameraState.getFeatureEffect());
            case R.string.setting_effect_zoom: return item(4129, cameraState.getEffectZoom());
            case R.string.setting_upside_down: return item(4112, cameraState.getUpsideDown());
            case R.string.setting_low_light: return item(4114, cameraState.getLowLight());
            case R.string.setting_power_supply: return item(2, cameraState.getPowerSupply());
            case R.string.setting_mic_volume: return item(4115, cameraState.getMicVolume());
            case R.string.setting_speaker: return item(4116, cameraState.getSpeakerVolume());
            case R.string.setting_beep: return item(4117, cameraState.getBeep());
            case R.string.setting_led_indicator: return item(4118, cameraState.getLedIndicator());
            case R.string.setting_tv_out: return item(4119, cameraState.getTvOut());
            case R.string.setting_auto_lcd_off: return item(4120, cameraState.getAutoLcdOff());
            case R.string.setting_brightness: return item(4121, cameraState.getBrightness());
            case R.string.setting_auto_power_off: return item(4122, cameraState.getAutoPowerOff());
            case R.string.setting_quick_rec: return item(4130, cameraState.getQuickRec());
            case R.string.setting_screen_lock: return item(4131, cameraState.getScreenLock());
            case R.string.setting_language:
                // Indexes the resource array directly with GlobalApp's language index.
                return GlobalApp.getInstance().getResources()
                        .getStringArray(R.array.setting_language_list)[GlobalApp.getInstance().getLanguage()];
            // Header rows and action rows land here.
            default:
                return "";
        }
    }

    /**
     * Returns only the name field of the SettingItem that SettingStore finds for this key and
     * value.
     */
    private String item(int key, int value) {
        return settingStore.getItem(key, value).name;
    }

    /**
     * Resolution lookup under key 5 with the camera's current video size, which model 1's
     * resolution row shows.
     */
    public final SettingItem getVideoSize() {
        return settingStore.getResolutionItem(5, cameraState.getVideoSize());
    }

    /**
     * Plain lookup under key 4123 with the camera's current video resolution value, used for
     * models other than 1.
     */
    public final SettingItem getVideoResolution() {
        return settingStore.getItem(4123, cameraState.getVideoResolution());
    }

    /**
     * Label under key 4124 for the current frame rate; getVideoFpsItems chooses the dialog's label
     * set separately.
     */
    public final SettingItem getVideoFrameRate() {
        return settingStore.getItem(4124, cameraState.getVideoFps());
    }

    /**
     * Key 4127 for video quality, and 4128 below for photo quality, are separate from key 4111,
     * which model 1's shared quality row uses.
     */
    public final SettingItem getVideoQuality() {
        return settingStore.getItem(4127, cameraState.getVideoQuality());
    }

    public final SettingItem getImageSize() {
        return settingStore.getResolutionItem(4, cameraState.getImageSize());
    }

    public final SettingItem getImageQuality() {
        return settingStore.getItem(4128, cameraState.getPhotoQuality());
    }

    // Photos the card still holds.
    public final SettingItem getRemainingInfo() {
        // Wraps the camera's remaining image count, as text, in a new SettingItem built on
        // CameraParamMap with an empty string and 0.
        return new SettingItem(CameraParamMap.getInstance(), "",
                String.valueOf(cameraState.getRemainingImageCount()), 0);
    }

    // Seconds as hh:mm:ss.
    public final String formatTime(int seconds) {
        // Example: 3725 gives 01:02:05. Hours are not capped, so 360000 gives 100:00:00.
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
