/*
 * Drives the shutter button for each camera state. In video preview it checks the card, picks a
 * recording state from the video mode, starts recording and schedules a one-second
 * ShutterBlinkTask. While recording it stops recording and returns to video preview. In photo
 * preview it checks the card and starts a single, self-timer or timelapse capture, and in
 * timelapse capture it sets the timelapse capture setting to 0. Clicks while keyEnabled is false,
 * or within a second of the last accepted click, are dropped.
 */
package com.xf.sqy.app.Activity;

import android.view.View;
import android.widget.Toast;

import com.xf.sqy.app.R;

import java.util.Timer;

final class MainShutterClickListener implements View.OnClickListener {
    final Main main;

    MainShutterClickListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onClick(View v) {
        if (!main.keyEnabled) {
            return;
        }
        main.keyEnabled = false;
        // With lastClickTime at 10000 ms, a click at 10800 is dropped and one at 11000 proceeds.
        // The zoom listeners also write lastClickTime, so a zoom release delays the shutter as
        // well.
        if (System.currentTimeMillis() - main.lastClickTime < 1000) {
            main.keyEnabled = true;
            return;
        }
        main.lastClickTime = System.currentTimeMillis();
        // The mode menu is closed before acting, so it does not stay open across a state change.
        if (main.setupModeMenu.getVisibility() == View.VISIBLE) {
            main.setupModeMenu.setVisibility(View.GONE);
        }
        // appState: 1 photo preview, 2 capturing, 4 video preview,
        // 8/32/48 recording (normal/auto stop/timelapse), 16 timelapse capture
        if (main.appState == 4) {
            if (!main.cameraSettings.isSdCardInserted()) {
                main.showMessageDialog(main.getString(R.string.dialog_card_removed));
                main.keyEnabled = true;
                return;
            }

            // Only exactly zero free space blocks recording; any positive amount lets it start.
            long availableSpace = main.cameraSettings.getFreeSpace();
            if (availableSpace == 0) {
                main.showSdCardFullAlert();
                Main.resetSdCardAlert(main);
                main.keyEnabled = true;
                return;
            }

            int videoMode = main.cameraSettings.getVideoRecordMode();
            if (videoMode == 1) {
                main.appState = 32;
                // Auto-stop codes 0 to 3 map to 60, 300, 600 and 1800 seconds; any other code
                // leaves timerLimitSeconds at its earlier value.
                int timerSeconds = main.cameraSettings.getAutoStopDuration();
                if (timerSeconds == 0) {
                    main.timerLimitSeconds = 60;
                } else if (timerSeconds == 1) {
                    main.timerLimitSeconds = 300;
                } else if (timerSeconds == 2) {
                    main.timerLimitSeconds = 600;
                } else if (timerSeconds == 3) {
                    main.timerLimitSeconds = 1800;
                }
            } else if (videoMode == 2) {
                main.appState = 48;
            } else {
                main.appState = 8;
            }

            main.timerSound.start();
            // The timelapse start is used only when the global camera model is 2 or 4 and the
            // state is 48; every other case uses the normal start. A failed start rolls appState
            // back to 4.
            if ((main.globalApp.getCameraModel() != 2 && main.globalApp.getCameraModel() != 4) || main.appState != 48) {
                if (!main.callbackRegistry.startRecording()) {
                    main.appState = 4;
                    main.keyEnabled = true;
                    return;
                }
            } else if (!main.callbackRegistry.startTimelapseRecording()) {
                main.appState = 4;
                main.keyEnabled = true;
                return;
            }

            main.zoomBar.setVisibility(View.GONE);
            // elapsedSeconds is reset only after a successful start, so a failed start keeps the
            // previous count.
            main.elapsedSeconds = 0;
            main.videoHdStatus.setVisibility(View.VISIBLE);

            ShutterBlinkTask blinkTask = new ShutterBlinkTask(this);

            // Any earlier timer is cancelled first so that two blink tasks never run together; the
            // new daemon Timer fires at once and then every 1000 ms.
            if (main.timer != null) {
                main.timer.cancel();
            }
            main.timer = new Timer(true);
            main.timer.schedule(blinkTask, 0, 1000);
        } else if (main.appState == 8 || main.appState == 32 || main.appState == 48) {
            main.timerSound.start();
            // Stopping mirrors the start: timelapse in global mode 2 or 4 needs the timelapse stop
            // before the normal stop. A failed stop keeps the state and gives the keys back.
            if (main.globalApp.getCameraModel() == 2 || main.globalApp.getCameraModel() == 4) {
                if (main.appState == 48) {
                    if (main.callbackRegistry.stopTimelapseRecording()) {
                        if (!main.callbackRegistry.stopRecording()) {
                            main.keyEnabled = true;
                            return;
                        }
                    } else {
                        main.keyEnabled = true;
                        return;
                    }
                } else if (!main.callbackRegistry.stopRecording()) {
                    main.keyEnabled = true;
                    return;
                }
            } else if (!main.callbackRegistry.stopRecording()) {
                main.keyEnabled = true;
                return;
            }

            // The blink timer is cancelled only after recording has stopped, so a failed stop
            // leaves it running.
            if (main.timer != null) {
                main.timer.cancel();
            }

            main.videoHdStatus.setVisibility(View.GONE);
            main.captureButton.setBackgroundResource(R.drawable.video_start);

            main.appState = 4;

            // The zoom bar returns only for global camera model 1; in other models it stays
            // hidden.
            if (main.globalApp.getCameraModel() == 1) {
                main.zoomBar.setVisibility(View.VISIBLE);
            }
        } else if (main.appState == 1) {
            if (!main.cameraSettings.isSdCardInserted()) {
                main.showMessageDialog(main.getString(R.string.dialog_card_removed));
                main.keyEnabled = true;
                return;
            }

            if (main.isPhotoCaptureForbidden()) {
                main.showSdCardFullAlert();
                Main.resetSdCardAlert(main);
                main.keyEnabled = true;
                return;
            }

            // The zoom buttons are disabled on every photo path past the checks, and the shutter
            // is disabled too in every mode except 3.
            main.captureButton.setBackgroundResource(R.drawable.camera_start_disabled);
            main.zoomInButton.setEnabled(false);
            main.zoomOutButton.setEnabled(false);

            int photoMode = main.cameraSettings.getPhotoCaptureMode();
            // Photo mode 3 enters state 16. In global mode 2 or 4 it proceeds without the preview
            // check; otherwise, with no preview, 8224 leaves state 16 again.
            if (photoMode == 3) {
                main.appState = 16;
                if (main.globalApp.getCameraModel() == 2 || main.globalApp.getCameraModel() == 4) {
                    main.attentionArea.setVisibility(View.VISIBLE);
                    Main.postUiMessage(main, 8223);
                } else if (main.stopPreview()) {
                    main.attentionArea.setVisibility(View.VISIBLE);
                    Main.postUiMessage(main, 8223);
                } else {
                    Main.postUiMessage(main, 8224);
                }
            } else if (photoMode == 1) {
                main.captureButton.setEnabled(false);
                main.appState = 2;
                // Self-timer mode 1 hands off to startPhotoCountdown without stopping the preview
                // here.
                main.startPhotoCountdown();
            } else {
                main.captureButton.setEnabled(false);
                main.appState = 2;
                // When no preview is running, a toast is shown and 4104 ends the capturing state
                // as a finished capture does.
                if (!main.stopPreview()) {
                    Toast.makeText(main, R.string.stream_capture_failed, Toast.LENGTH_SHORT).show();
                    Main.postUiMessage(main, 4104);
                } else {
                    main.requestCapture();
                }
            }
        } else if (main.appState == 16) {
            // In the timelapse capture state, a press sets timelapse capture to 0 and leaves
            // appState at 16.
            main.cameraSettings.setTimelapseCapture(0);
        }
        // Reached by every path that did not return early, including when appState matched no
        // branch.
        main.keyEnabled = true;
    }
}
