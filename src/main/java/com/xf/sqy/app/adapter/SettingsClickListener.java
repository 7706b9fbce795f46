/*
 * Turns a click on a settings row into a Handler message. The string resource id stored at the
 * row's position in the adapter's items is matched against the known setting ids, and the matching
 * what code is sent as an empty message to the adapter's menuHandler. Codes come in two groups: a
 * few small values (0 to 6 and 9) and a run from 4097 to 4139. Ids with no case, such as the group
 * header titles, send nothing. What each code does is left to the handler that receives it.
 */
package com.xf.sqy.app.adapter;

import android.view.View;

import com.xf.sqy.app.R;

final class SettingsClickListener implements android.view.View.OnClickListener {
	final SettingsAdapter outer;
	/**
	 * Fixed when getView binds the row. The item is read again at click time, so if items changes
	 * in between, whatever id now sits at this index is the one handled.
	 */
	private final int position;
	 
	
    
    SettingsClickListener(SettingsAdapter outer,int position){
    	this.outer = outer;
    	this.position = position;
    }
	@Override
	public final void onClick(View view) {
		// Unboxes the stored Integer; a non-Integer item throws ClassCastException, and an index
		// past the list end throws. Because case labels must be compile-time constants, the
		// R.string fields used here must be final.
		switch (((Integer)outer.items.get(position)).intValue()) {

		case R.string.setting_power_supply:
		    // obtainMessage takes a pooled Message with its target set to menuHandler, and
		    // sendToTarget queues it. The handler therefore runs later on its own looper thread
		    // rather than inside this click.
		    outer.menuHandler.obtainMessage(2).sendToTarget();
		    return;

		case R.string.setting_format:
		    outer.menuHandler.obtainMessage(6).sendToTarget();
		    return;
		    
		case R.string.setting_burst:
			 outer.menuHandler.obtainMessage(0).sendToTarget();
			    return;

		case R.string.setting_datestamp:
			 outer.menuHandler.obtainMessage(3).sendToTarget();
		    return;

		case R.string.setting_megapixels:
			 outer.menuHandler.obtainMessage(4).sendToTarget();
		    return;

		case R.string.setting_awb:
			 outer.menuHandler.obtainMessage(1).sendToTarget();
		    return;

		case R.string.setting_resolution:
			
			 outer.menuHandler.obtainMessage(5).sendToTarget();
		    return;

		case R.string.setting_quality:
			 // Quality's code 4113 falls between the fov (4112) and upside-down (4114) codes, so
			 // the codes do not follow the case order.
			 outer.menuHandler.obtainMessage(4113).sendToTarget();
			return;

		case R.string.setting_self_timer:
			 outer.menuHandler.obtainMessage(9).sendToTarget();
			return;

		case R.string.setting_looping:
			 outer.menuHandler.obtainMessage(4098).sendToTarget();
			return;

		case R.string.setting_ev:
			 outer.menuHandler.obtainMessage(4097).sendToTarget();
			return;

		case R.string.setting_iso:
			
			 outer.menuHandler.obtainMessage(4100).sendToTarget();
			return;
			
		case R.string.setting_reset:
			outer.menuHandler.obtainMessage(4105).sendToTarget();
			return;

		case R.string.setting_effect:
			outer.menuHandler.obtainMessage(4101).sendToTarget();
			return;

		case R.string.setting_ae_metering:
			 outer.menuHandler.obtainMessage(4099).sendToTarget();
			return;
			
		case R.string.setting_version_info:
			 outer.menuHandler.obtainMessage(4106).sendToTarget();
			return;

		case R.string.setting_recording_mode:// 视频录制模式
			outer.menuHandler.obtainMessage(4107).sendToTarget();
			return;

		case R.string.setting_auto_stop:// 视频自动录像时间
			outer.menuHandler.obtainMessage(4108).sendToTarget();
			return;

		case R.string.setting_video_timelapse:// 视频定时拍摄间隔
			outer.menuHandler.obtainMessage(4109).sendToTarget();
			return;
			
		case R.string.setting_shooting_mode:// 拍照模式
			outer.menuHandler.obtainMessage(4110).sendToTarget();
			return;

		case R.string.setting_timelapse:// 拍照定时间隔
			outer.menuHandler.obtainMessage(4111).sendToTarget();
			return;

		case R.string.setting_fov:// 拍照fov
			outer.menuHandler.obtainMessage(4112).sendToTarget();
			return;

		case R.string.setting_upside_down:// 翻转
			outer.menuHandler.obtainMessage(4114).sendToTarget();
			return;

		case R.string.setting_feature_effect:// 特殊功能
			outer.menuHandler.obtainMessage(4115).sendToTarget();
			return;

		case R.string.setting_low_light:// 弱光侦测
			outer.menuHandler.obtainMessage(4116).sendToTarget();
			return;

		case R.string.setting_mic_volume:// 麦克风音量
			outer.menuHandler.obtainMessage(4117).sendToTarget();
			return;

		case R.string.setting_speaker:// 扬声器音量
			outer.menuHandler.obtainMessage(4118).sendToTarget();
			return;

		case R.string.setting_beep:// 提示音
			outer.menuHandler.obtainMessage(4119).sendToTarget();
			return;

		case R.string.setting_led_indicator:// 运行指示灯
			outer.menuHandler.obtainMessage(4120).sendToTarget();
			return;

		case R.string.setting_tv_out:// 电视输出
			outer.menuHandler.obtainMessage(4121).sendToTarget();
			return;

		case R.string.setting_auto_lcd_off:// 屏幕关闭时间
			// TypeMenuClickListener also sends 4122, to the Handler of its own adapter.
			outer.menuHandler.obtainMessage(4122).sendToTarget();
			return;

		case R.string.setting_brightness:// 屏幕亮度
			outer.menuHandler.obtainMessage(4123).sendToTarget();
			return;

		case R.string.setting_auto_power_off:// 自动关机时间
			outer.menuHandler.obtainMessage(4124).sendToTarget();
			return;

		case R.string.setting_wifi_setup:// WiFi设置
			outer.menuHandler.obtainMessage(4125).sendToTarget();
			return;

		case R.string.setting_time:// 时间
			outer.menuHandler.obtainMessage(4126).sendToTarget();
			return;
			
        case R.string.setting_video_fps://视频帧率
			
			outer.menuHandler.obtainMessage(4127).sendToTarget();
			return;
			
		case R.string.setting_video_quality://视频质量
			
			// Video quality and video fov swap order relative to their codes: quality sends 4129
			// and fov sends 4128.
			outer.menuHandler.obtainMessage(4129).sendToTarget();
			return;
			
		case R.string.setting_video_fov://视频fov
			
			outer.menuHandler.obtainMessage(4128).sendToTarget();
			return;
			
			
			
		case R.string.setting_photo_fov://拍照fov
			
			// Distinct from setting_fov above (4112), even though both are commented as photo fov;
			// the two resource ids map to separate codes.
			outer.menuHandler.obtainMessage(4130).sendToTarget();
			return;
			
		case R.string.setting_photo_quality://拍照质量
			
			outer.menuHandler.obtainMessage(4131).sendToTarget();
			return;

		case R.string.setting_effect_zoom://zoom倍数
			
			outer.menuHandler.obtainMessage(4132).sendToTarget();
			return;
			
		case R.string.setting_quick_rec://快速录像
			
			outer.menuHandler.obtainMessage(4133).sendToTarget();
			return;
		case R.string.setting_screen_lock://锁屏
			
			outer.menuHandler.obtainMessage(4134).sendToTarget();
			
			return;
		case R.string.setting_control://调控
			
			outer.menuHandler.obtainMessage(4135).sendToTarget();
			
			return;
		case R.string.setting_video_wdr://视频wdr
			outer.menuHandler.obtainMessage(4136).sendToTarget();
			return;
		case R.string.setting_video_dis://视频dis
			outer.menuHandler.obtainMessage(4137).sendToTarget();
			return;
		case R.string.setting_language://language
			outer.menuHandler.obtainMessage(4139).sendToTarget();
			return;
		// Unmatched ids fall out of the switch, and no message is sent.
		default:

		}

	}

}
