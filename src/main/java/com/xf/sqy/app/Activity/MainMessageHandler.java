/*
 * Turns numbered messages into updates of the Main activity: camera events (battery, card full,
 * video off, connection failure, format results, zoom value), results of settings changes, and
 * capture steps. Most cases change main.appState and the matching views together. A case that ends
 * recording stops the indicator and moves appState from 8, 32 or 48 to 4, and the capture cases
 * move states 2 or 16 back to 1. Messages arrive from listeners such as ZoomValueListener and from
 * Main.postUiMessage, and unknown codes go to the base Handler.
 */
package com.xf.sqy.app.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.xf.sqy.app.R;
import com.xf.sqy.app.common.AppLogger;
import com.xf.sqy.app.common.ExitApp;
import com.xf.sqy.app.common.GlobalApp;
import com.xf.sqy.app.settings2.CaptureSaveTask;

import java.util.Timer;

final class MainMessageHandler extends Handler {
	final Main main;

	private MainMessageHandler(Main main) {
		this.main = main;
	}

	MainMessageHandler(Main main, byte unused) {
		this(main);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// The stream is stopped before the app-wide exit so it is not left running.
		case 1:
			AppLogger.log("[Normal] -- Main: ", "receive QUIT_APP");
			Main.stopStream(this.main);

			ExitApp.getInstance().exit();
			break;
		// StopClickListener posts message 3. Preview and stream are both stopped before the
		// activity finishes.
		case 3:
			this.main.stopPreview();
			Main.stopStream(this.main);
			this.main.finish();
			break;
		case 4101:
			AppLogger.log("[Normal] -- Main: ",
					"receive EVENT_BATTERY_ELETRIC_CHANGED power =" + msg.arg1);
			this.main.updateBatteryDisplay();
			break;
		case 4102:
			AppLogger.log("[Normal] -- Main: ", "receive EVENT_SD_CARD_FULL");
			// States 8, 32 and 48 get only a short toast. State 4 gets the full alert, and so does
			// state 1 when isPhotoCaptureForbidden returns true. Any other state ignores the
			// event.
			if (this.main.appState == 8 || this.main.appState == 32
					|| this.main.appState == 48) {
				Toast.makeText(this.main, R.string.dialog_card_full, Toast.LENGTH_SHORT).show();
			} else if (this.main.appState == 4) {
				this.main.showSdCardFullAlert();
			} else if ((this.main.appState == 1) && (this.main.isPhotoCaptureForbidden()))
				this.main.showSdCardFullAlert();
			break;
		case 4103:
			AppLogger.log("[Normal] -- Main: ",
					"receive EVENT_VIDEO_OFF:curMode=" + this.main.appState);
			// Only these three states are reset: the blink timer is cancelled, the indicator and
			// HD status are cleared, and appState returns to 4 so the start icon matches.
			if (this.main.appState == 8 || this.main.appState == 32
					|| this.main.appState == 48) {
				if (this.main.timer != null)
					this.main.timer.cancel();

				this.main.recordIndicator.onRecordStop();
				this.main.videoHdStatus.setVisibility(View.GONE);
				this.main.captureButton.setBackgroundResource(R.drawable.video_start);
				this.main.appState = 4;
			}
			break;
		case 4104:
			// Leaving state 2 restores still preview and re-enables the capture and zoom controls.
			// Case 8222 posts this same message when the preview cannot be stopped.
			if (this.main.appState == 2) {
				Main.switchCameraMode(this.main, com.lannotix.wificam.sdk.type.PreviewMode.ICH_STILL_PREVIEW_MODE);
				this.main.applyPreviewMode();
				this.main.captureButton.setEnabled(true);
				this.main.captureButton
						.setBackgroundResource(R.drawable.camera_start);
				this.main.zoomInButton.setEnabled(true);
				this.main.zoomOutButton.setEnabled(true);
				if (this.main.progressDialog != null) {
					this.main.progressDialog.dismiss();
				}
				this.main.appState = 1;
			}
			break;
		case 4105:
			AppLogger.log("[Normal] -- Main: ", "EVENT_FILE_ADDED");
			break;
		case 4112:
			// The indicator and counter reset on every start. The move to state 8 and the
			// once-a-second blink timer happen only from state 4, and any earlier timer is
			// cancelled first so two never run at once.
			this.main.recordIndicator.onRecordStart();
			this.main.elapsedSeconds = 0;
			this.main.videoHdStatus.setVisibility(View.VISIBLE);
			if (this.main.appState == 4) {
				this.main.appState = 8;
				BlinkTimerTask blinkTask = new BlinkTimerTask(this);
				if (this.main.timer != null) {
					this.main.timer.cancel();
				}
				// Timer(true) runs on a daemon thread, so it does not keep the process alive.
				this.main.timer = new Timer(true);
				this.main.timer.schedule(blinkTask, 0L, 1000L);
			}
			break;
		case 4113:
			AppLogger.log("[Normal] -- Main: ",
					"receive EVENT_CONNECTION_FAILURE");
			this.main.stopPreview();
			break;
		case 4114:
			// This applies only when property 20498 is supported. The division truncates, so 10500
			// gives 10.
			if (this.main.cameraSettings.isPropertySupported(20498))
				this.main.captureDelaySeconds = (this.main.cameraSettings
						.getRecordingTime() / 1000);
			break;
		case 4115:
			break;
		case 4116:
		case 4117:
			this.main.updateResolutionLabel();
			break;
		case 4118:
			this.main.captureDelaySeconds = (this.main.cameraSettings
					.getCaptureDelay() / 1000);
			break;
		case 4119:
			AppLogger.log("[Normal] -- Main: ", "receive _FORMAT_DONE");
			Toast.makeText(this.main, R.string.setting_formatted, Toast.LENGTH_SHORT).show();
			// The free-space percentage is refreshed after both a successful and a failed format.
			this.main.memCapacityText
					.setText(this.main.cameraSettings.getFreeSpacePercent() + "%");
			break;
		case 4120:
			AppLogger.log("[Normal] -- Main: ", "receive _FORMAT_FAIL");
			Toast.makeText(this.main, R.string.dialog_failed, Toast.LENGTH_SHORT).show();
			this.main.memCapacityText
					.setText(this.main.cameraSettings.getFreeSpacePercent() + "%");
			break;
		case 4121:
			this.main.wifiConfirmButton.setClickable(false);
			this.main.wifiDialog.setVisibility(View.VISIBLE);
			break;
		case 4122:
			// The preview is restarted only when the main setup menu is closed and, for camera
			// models 2 and 4, only in video record mode 2: stream and preview stop, then reopen in
			// video preview. updateModeLabel runs in every branch.
			if (this.main.setupMainMenu.getVisibility() == View.GONE) {
				if (((this.main.globalApp.getCameraModel() == 2)
						|| (this.main.globalApp.getCameraModel() == 4))
						&& this.main.cameraSettings.getVideoRecordMode() == 2) {
					Main.stopStream(this.main);
					this.main.stopPreview();
					Main.switchCameraMode(this.main,
							com.lannotix.wificam.sdk.type.PreviewMode.ICH_VIDEO_PREVIEW_MODE);
					this.main.applyPreviewMode();
					this.main.updateResolutionLabel();
				}
				this.main.setupModeMenu.setVisibility(View.GONE);
			}
			this.main.updateModeLabel();
			break;
		case 4123:
			Main.refreshSeekBars(this.main);
			this.main.setupSeekDialog.setVisibility(View.VISIBLE);
			break;
		case 4126:
			SharedPreferences pref = this.main
					.getSharedPreferences("data", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			// commit writes synchronously, so the language is stored before System.exit ends the
			// process. Activities are finished and WelcomePage is requested before the exit.
			int i9 = GlobalApp.getInstance().getLanguage();
			editor.putInt("language", i9);
			editor.commit();
			ExitApp.getInstance().finishActivities();
			Intent localIntent = new Intent(this.main, WelcomePage.class);
			this.main.startActivity(localIntent);
			System.exit(0);
			break;
		case 8193:
			Toast.makeText(this.main, R.string.stream_set_complete, Toast.LENGTH_SHORT).show();
			break;
		case 8194:
			Toast.makeText(this.main, R.string.stream_set_complete, Toast.LENGTH_SHORT).show();
			break;
		case 8195:
			this.main.updateModeLabel();
			this.main.updateResolutionLabel();
			// A completed settings change resets the delay to 0, unlocks keys, and reopens preview
			// in still mode for state 1 and in video mode otherwise.
			this.main.captureDelaySeconds = 0;
			Toast.makeText(this.main, R.string.stream_set_complete, Toast.LENGTH_SHORT).show();
			this.main.keyEnabled = true;

			if (this.main.appState == 1)
				Main.switchCameraMode(this.main, com.lannotix.wificam.sdk.type.PreviewMode.ICH_STILL_PREVIEW_MODE);
			else
				Main.switchCameraMode(this.main, com.lannotix.wificam.sdk.type.PreviewMode.ICH_VIDEO_PREVIEW_MODE);
			this.main.applyPreviewMode();
			this.main.setupMainMenu.setVisibility(View.GONE);
			break;
		case 8209:
			this.main.onCameraTrigger();
			break;
		case 8213:
			// arg1 is shown in tenths, so 25 shows as "2.5x" and 10 as "1.0x". Any value above
			// maxZoomLevel turns the text red.
			this.main.zoomLevel = msg.arg1;
			if (this.main.zoomLevel > this.main.maxZoomLevel)
				this.main.magnificationText.setTextColor(Color.RED);
			else
				this.main.magnificationText.setTextColor(Color.GREEN);
			String str = Integer.toString(main.zoomLevel / 10) + "." + Integer.toString(main.zoomLevel % 10)
					+ "x";
			this.main.magnificationText.setText(str);
			break;
		case 8214:
			// Only state 8 moves back to 4 here, unlike case 4103, which also covers 32 and 48.
			// The toast shows in every state.
			if (this.main.appState == 8) {
				if (this.main.timer != null)
					this.main.timer.cancel();

				this.main.recordIndicator.onRecordStop();
				this.main.videoHdStatus.setVisibility(View.GONE);
				this.main.captureButton.setBackgroundResource(R.drawable.video_start);
				this.main.appState = 4;
			}
			Toast toast = Toast.makeText(this.main.getApplicationContext(),
					R.string.video_seamless_full, 2000);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		case 8220:
			// Each message shows one count. Starting at 3, it shows 3, 2 and 1, and at 0 it hides
			// the text and shows the progress dialog. Further messages keep lowering
			// countdownStart below 0.
			if (this.main.countdownStart <= 0) {
				this.main.delayTimeText.setVisibility(View.GONE);
				this.main.progressDialog.show();
			} else {
				this.main.delayTimeText.setVisibility(View.VISIBLE);
				this.main.delayTimeText.setText("" + this.main.countdownStart);
			}
			this.main.countdownStart = (this.main.countdownStart - 1);
			break;
		case 8222:
			if (!this.main.stopPreview()) {
				Toast.makeText(this.main, R.string.stream_capture_failed, Toast.LENGTH_SHORT).show();
				Main.postUiMessage(this.main, 4104); // ends the capturing state as a capture does
				break;
			}
			// Saving runs on the executor only after the preview has stopped, and CaptureSaveTask
			// is given uiHandler.
			this.main.executor.submit(new CaptureSaveTask(this.main,
					main.uiHandler), null);
			break;
		case 8223:
			// Models 1 and 3 stop the stream before the capture is triggered. Other models leave
			// it running.
			if ((this.main.globalApp.getCameraModel() == 1)
					|| (this.main.globalApp.getCameraModel() == 3)) {
				Main.stopStream(this.main);
			}
			this.main.cameraSettings.triggerCapture(1);
			break;
		case 8224:
			// Only state 16 is handled. Models 2 and 4 also stop preview and stream before
			// switching back to still preview and state 1.
			if (this.main.appState == 16) {
				if ((this.main.globalApp.getCameraModel() == 2)
						|| (this.main.globalApp.getCameraModel() == 4)) {
					this.main.stopPreview();
					Main.stopStream(this.main);
				}
				Main.switchCameraMode(this.main, com.lannotix.wificam.sdk.type.PreviewMode.ICH_STILL_PREVIEW_MODE);
				this.main.applyPreviewMode();
				this.main.captureButton
						.setBackgroundResource(R.drawable.camera_start);

				this.main.zoomInButton.setEnabled(true);
				this.main.zoomOutButton.setEnabled(true);
				this.main.attentionArea.setVisibility(View.GONE);
				this.main.appState = 1;
			}
			break;
		default:
			super.handleMessage(msg);
			break;
		}

	}

}
