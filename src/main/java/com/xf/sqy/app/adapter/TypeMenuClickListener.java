/*
 * Applies a chosen camera mode. The string id at the row's position selects a photo type (0 to 3)
 * or a video type (0 to 5), which is set on the adapter's cameraState. Message 4122 is then sent
 * to the adapter's handler.
 */
package com.xf.sqy.app.adapter;

import android.view.View;

import com.xf.sqy.app.R;

final class TypeMenuClickListener implements android.view.View.OnClickListener {
	final TypeMenuAdapter outer;
	private final int position;
    TypeMenuClickListener(TypeMenuAdapter outer,int position){
    	this.outer = outer;
    	this.position = position;
    }
	@Override
	public final void onClick(View view) {
		// Unboxes the stored Integer for the switch; a null item throws NullPointerException.
		switch ((Integer) outer.items.get(position)) {

		case R.string.camera_state_photo:
			outer.cameraState.setPhotoType(0);
			break;

		case R.string.camera_state_photo_self_timer:
			outer.cameraState.setPhotoType(1);
			break;

		case R.string.camera_state_photo_burst:
			outer.cameraState.setPhotoType(2);
			break;

		case R.string.camera_state_photo_timelapse:
			outer.cameraState.setPhotoType(3);
			break;

		case R.string.camera_state_video:
			outer.cameraState.setVideoType(0);
			break;
		
		// Video type values don't follow the case order: looping is 3, auto stop 1 and timelapse
		// 2.
		case R.string.camera_state_video_looping:
			outer.cameraState.setVideoType(3);
			break;
		case R.string.camera_state_video_auto_stop:
			outer.cameraState.setVideoType(1);
			break;

		case R.string.camera_state_video_timelapse:
			outer.cameraState.setVideoType(2);
			break;
		case R.string.camera_state_video_cardrive:
			outer.cameraState.setVideoType(4);
			break;
		case R.string.camera_state_video_carstop:
			outer.cameraState.setVideoType(5);
			break;

		}

		
		// Sent after every click, including ids with no case, where cameraState is left unchanged.
		outer.handler.obtainMessage(4122).sendToTarget();
	
	
		

	}

}
