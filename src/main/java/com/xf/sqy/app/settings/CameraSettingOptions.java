/*
 * Builds, once and from GlobalApp resources, the localized option labels and icon ids shown by the
 * camera settings screen, and hands them out through plain getters. getInstance creates the single
 * instance on first use. The constructor reads the installed package version and fills the short
 * arrays from single strings and the rest from string-array resources. It picks the effect list by
 * camera model. The getters return the stored arrays themselves, so a caller that writes into one
 * changes what every later caller sees. Labels keep the locale and camera model in effect at
 * construction.
 */
package com.xf.sqy.app.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.xf.sqy.app.R;
import com.xf.sqy.app.common.GlobalApp;

/**
 * 相机设置界面的数据结构类
 * 单例模式
 * 只是选项,非设置值
 * 
 *
 */
public final class CameraSettingOptions {
    /**
     * Created on the first getInstance call, then returned for every later call.
     */
    private static CameraSettingOptions instance;

    private String[] frequencyOptions;
    private String[] burstOptions;
    /**
     * Holds drawable resource ids, not strings: three continuous-shot icons.
     */
    private Integer[] continuousShotIcons;
    /**
     * Five drawable ids, awb_auto first and awb_incadescent last, kept apart from the text labels
     * in whiteBalanceOptions.
     */
    private Integer[] awbIcons;
    private String[] delayTimeOptions;
    private String[] evOptions;
    private String[] seamlessRecOptions;
    private String[] aeMeteringOptions;
    private String[] isoOptions;
    private String[] effectOptions;
    private String[] recordingModeOptions;
    private String[] autoStopOptions;
    private String[] fovOptions;
    private String[] qualityOptions;
    private String[] featureOptions;
    private String[] micVolumeOptions;
    private String[] speakerOptions;
    private String[] ledIndicatorOptions;
    private String[] tvOutOptions;
    private String[] autoLcdOffOptions;
    private String[] brightnessOptions;
    /**
     * The constructor replaces this initial literal with the installed package's versionName.
     */
    private String appVersion = "C1.1.20";
    private String[] timelapseOptions;
    private String[] shootingModeOptions;
    private String[] videoTimelapseOptions;
    private String[] autoPowerOffOptions;
    private String[] videoFovOptions;
    private String[] photoFovOptions;
    private String[] whiteBalanceOptions;
    private String[] videoQualityOptions;
    private String[] photoQualityOptions;
    private String[] dateStampOptions;
    
    private String[] quickRecordOptions;
    private String[] upsideDownOptions;
    private String[] screenLockOptions;
    private String[] effectZoomOptions;
    private String[] customVideoFpsPalOptions;
    private String[] customVideoFpsOptions;
    private String[] customVideoSizeOptions;
    
    /**
     * Three labels, in the order app version, firmware version, product name.
     */
    private String[] versionLabels;
    private String[] onOffOptions;

    /**
     * Public, so a direct call builds a second, separate instance; getInstance is the shared path.
     * GlobalApp.getInstance must already return the application, since it is the Context for every
     * resource lookup.
     */
    public CameraSettingOptions() {   
		GlobalApp app = GlobalApp.getInstance();

        // The application object serves as the Context, so the strings come from the application's
        // resources in the locale current when this runs.
        Context context = app;

        PackageInfo packageInfo = null;
        try {
        	// Flags 0 asks for the basic PackageInfo, which is enough for versionName.
        	packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        }
        catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        this.appVersion = packageInfo.versionName;
        // Index 0 holds the 50 Hz label and index 1 the 60 Hz label.
        this.frequencyOptions = new String[2];
        this.frequencyOptions[0] = context.getResources().getString(R.string.frequency_50HZ);
        this.frequencyOptions[1] = context.getResources().getString(R.string.frequency_60HZ);
        // Five labels in order: off, 3, 5, 10, then hs, following the resource names.
        this.burstOptions = new String[5];
        this.burstOptions[0] = context.getResources().getString(R.string.burst_off);
        this.burstOptions[1] = context.getResources().getString(R.string.burst_3);
        this.burstOptions[2] = context.getResources().getString(R.string.burst_5);
        this.burstOptions[3] = context.getResources().getString(R.string.burst_10);
        this.burstOptions[4] = context.getResources().getString(R.string.burst_hs);
        // Integer.valueOf boxes each R.drawable id because the field is Integer[].
        this.awbIcons = new Integer[]{Integer.valueOf(R.drawable.awb_auto), 
                                 Integer.valueOf(R.drawable.awb_daylight), 
                                 Integer.valueOf(R.drawable.awb_cloudy), 
                                 Integer.valueOf(R.drawable.awb_fluoresecent), 
                                 Integer.valueOf(R.drawable.awb_incadescent)};
        this.continuousShotIcons = new Integer[]{Integer.valueOf(R.drawable.continuous_shot_1), Integer.valueOf(R.drawable.continuous_shot_2), Integer.valueOf(R.drawable.continuous_shot_3)};
        // Unlike the hand-built arrays around it, an array from getStringArray takes its length
        // and order from the resource.
        this.delayTimeOptions = context.getResources().getStringArray(R.array.setting_delaytime_list_values);
        this.dateStampOptions = new String[3];
        this.dateStampOptions[0] = context.getResources().getString(R.string.dateStamp_off);
        this.dateStampOptions[1] = context.getResources().getString(R.string.dateStamp_date);
        this.dateStampOptions[2] = context.getResources().getString(R.string.dateStamp_date_and_time);
        // The EV, seamless recording, metering and ISO labels come straight from their resource
        // arrays, in resource order.
        this.evOptions = context.getResources().getStringArray(R.array.setting_ev_value_list);
        this.seamlessRecOptions = context.getResources().getStringArray(R.array.setting_seamless_rec_list);
        this.aeMeteringOptions = context.getResources().getStringArray(R.array.setting_ae_metering_list);
        this.isoOptions = context.getResources().getStringArray(R.array.setting_iso_list);
       
        int deviceType = app.getCameraModel();
        // Model 1 gets the cx0 effect list, and any other model value, including 0, gets the
        // default list. The choice is fixed once the constructor runs.
        if(deviceType == 1) {
            this.effectOptions = context.getResources().getStringArray(R.array.setting_effect_list_cx0);
        }
        else {
            this.effectOptions = context.getResources().getStringArray(R.array.setting_effect_list);
        }

        // From here on each list is one getStringArray call, so adding an entry means editing the
        // resource, not this code.
        this.recordingModeOptions = context.getResources().getStringArray(R.array.setting_recording_mode_list);
        this.autoStopOptions = context.getResources().getStringArray(R.array.setting_auto_stop_list);
        this.videoTimelapseOptions = context.getResources().getStringArray(R.array.setting_video_timelapse_list);
        this.shootingModeOptions = context.getResources().getStringArray(R.array.setting_shooting_mode_list);
        this.timelapseOptions = context.getResources().getStringArray(R.array.setting_timelapse_list);
        this.fovOptions = context.getResources().getStringArray(R.array.setting_fov_list);
        this.qualityOptions = context.getResources().getStringArray(R.array.setting_quality_list);
        this.featureOptions = context.getResources().getStringArray(R.array.setting_feature_list);
        this.micVolumeOptions = context.getResources().getStringArray(R.array.setting_mic_volume_list);
        this.speakerOptions = context.getResources().getStringArray(R.array.setting_speaker_list);
        this.ledIndicatorOptions = context.getResources().getStringArray(R.array.setting_led_indicator_list);
        this.tvOutOptions = context.getResources().getStringArray(R.array.setting_tv_out_list);
        this.autoLcdOffOptions = context.getResources().getStringArray(R.array.setting_auto_lcd_off_list);
        this.brightnessOptions = context.getResources().getStringArray(R.array.setting_brightness_list);
        this.autoPowerOffOptions = context.getResources().getStringArray(R.array.setting_auto_power_off_list);
        this.whiteBalanceOptions = context.getResources().getStringArray(R.array.setting_whit_balance_list);
        this.onOffOptions = context.getResources().getStringArray(R.array.setting_on_off_list);
        this.versionLabels = new String[3];
        this.versionLabels[0] = context.getResources().getString(R.string.setting_app_version);
        this.versionLabels[1] = context.getResources().getString(R.string.setting_firmware_version);
        this.versionLabels[2] = context.getResources().getString(R.string.setting_product_name);
    
		
		   
        // The custom size list and the two fps lists are independent arrays. Nothing here ties
        // their lengths or indices together.
        this.customVideoSizeOptions = context.getResources().getStringArray(R.array.setting_custom_video_size_list);
        this.customVideoFpsOptions = context.getResources().getStringArray(R.array.setting_custom_video_fps_list);
        this.customVideoFpsPalOptions = context.getResources().getStringArray(R.array.setting_custom_video_fps_pal_list);
        // Loaded from the same resources as fovOptions and qualityOptions, so each of these fields
        // starts with the same entries as its base list.
        this.videoFovOptions = context.getResources().getStringArray(R.array.setting_fov_list);
        this.photoFovOptions = context.getResources().getStringArray(R.array.setting_fov_list);
        this.videoQualityOptions = context.getResources().getStringArray(R.array.setting_quality_list);
        this.photoQualityOptions = context.getResources().getStringArray(R.array.setting_quality_list);
        this.effectZoomOptions = context.getResources().getStringArray(R.array.setting_effect_zoom_list);
    	
        // The quick record, screen lock and upside-down lists are loaded last. Nothing in the
        // constructor depends on their order.
        this.quickRecordOptions = context.getResources().getStringArray(R.array.setting_quick_record_list);
        this.screenLockOptions = context.getResources().getStringArray(R.array.setting_screen_lock_list);
        this.upsideDownOptions = context.getResources().getStringArray(R.array.setting_upside_down_list);
    }

    /**
     * The first call runs the constructor and loads every resource. Later calls return that same
     * object, so two calls compare equal with ==.
     */
    public static CameraSettingOptions getInstance() {
        if(CameraSettingOptions.instance == null) {
        	CameraSettingOptions.instance = new CameraSettingOptions();
        }

        return CameraSettingOptions.instance;
    }

    /**
     * Like every getter here, returns the stored array itself, not a copy.
     */
    public final String[] getAutoLcdOffOptions() {
        return this.autoLcdOffOptions;
    }

    public final String[] getBrightnessOptions() {
        return this.brightnessOptions;
    }

    public final String[] getAutoPowerOffOptions() {
        return this.autoPowerOffOptions;
    }

    /**
     * Fixed length 3; callers index it by position.
     */
    public final String[] getVersionLabels() {
        return this.versionLabels;
    }

    /**
     * Returns only the size labels. Nothing here pairs them with the fps lists.
     */
    public final String[] getCustomVideoSizeOptions() {
        return this.customVideoSizeOptions;
    }

    public final String[] getCustomVideoFpsOptions() {
        return this.customVideoFpsOptions;
    }

    public final String[] getCustomVideoFpsPalOptions() {
        return this.customVideoFpsPalOptions;
    }

    public final String[] getVideoFovOptions() {
        return this.videoFovOptions;
    }

    public final String[] getPhotoFovOptions() {
        return this.photoFovOptions;
    }

    public final String[] getVideoQualityOptions() {
        return this.videoQualityOptions;
    }

    public final String[] getPhotoQualityOptions() {
        return this.photoQualityOptions;
    }

    public final String[] getEffectZoomOptions() {
        return this.effectZoomOptions;
    }

    public final String[] getQuickRecordOptions() {
        return this.quickRecordOptions;
    }

    public final String[] getScreenLockOptions() {
        return this.screenLockOptions;
    }

    public final String[] getUpsideDownOptions() {
        return this.upsideDownOptions;
    }

    public final String[] getOnOffOptions() {
        return this.onOffOptions;
    }

    /**
     * Text labels for white balance; the matching icons come from getWhiteBalanceIcons.
     */
    public final String[] getWhiteBalanceOptions() {
        return this.whiteBalanceOptions;
    }

    /**
     * Returns drawable resource ids, not labels: five entries in the order set in the constructor.
     */
    public final Integer[] getWhiteBalanceIcons() {
        return this.awbIcons;
    }

    public final String[] getFrequencyOptions() {
        return this.frequencyOptions;
    }

    /**
     * Three labels: off, date, and date and time.
     */
    public final String[] getDateStampOptions() {
        return this.dateStampOptions;
    }

    /**
     * Five labels, off first and hs last.
     */
    public final String[] getBurstOptions() {
        return this.burstOptions;
    }

    public final Integer[] getContinuousShotIcons() {
        return this.continuousShotIcons;
    }

    /**
     * Loaded from setting_delaytime_list_values, so its length follows that resource.
     */
    public final String[] getDelayTimeOptions() {
        return this.delayTimeOptions;
    }

    /**
     * Returns the package versionName read when the instance was built, not the initial literal.
     */
    public final String getAppVersion() {
        return this.appVersion;
    }

    public final String[] getEvOptions() {
        return this.evOptions;
    }

    public final String[] getSeamlessRecOptions() {
        return this.seamlessRecOptions;
    }

    public final String[] getAeMeteringOptions() {
        return this.aeMeteringOptions;
    }

    public final String[] getIsoOptions() {
        return this.isoOptions;
    }

    /**
     * Which list this returns depends on the camera model read at construction. A later model
     * change does not refresh it.
     */
    public final String[] getEffectOptions() {
        return this.effectOptions;
    }

    public final String[] getRecordingModeOptions() {
        return this.recordingModeOptions;
    }

    public final String[] getAutoStopOptions() {
        return this.autoStopOptions;
    }

    public final String[] getVideoTimelapseOptions() {
        return this.videoTimelapseOptions;
    }

    public final String[] getShootingModeOptions() {
        return this.shootingModeOptions;
    }

    public final String[] getTimelapseOptions() {
        return this.timelapseOptions;
    }

    public final String[] getFovOptions() {
        return this.fovOptions;
    }

    public final String[] getQualityOptions() {
        return this.qualityOptions;
    }

    public final String[] getFeatureOptions() {
        return this.featureOptions;
    }

    public final String[] getMicVolumeOptions() {
        return this.micVolumeOptions;
    }

    public final String[] getSpeakerOptions() {
        return this.speakerOptions;
    }

    public final String[] getLedIndicatorOptions() {
        return this.ledIndicatorOptions;
    }

    public final String[] getTvOutOptions() {
        return this.tvOutOptions;
    }
}
