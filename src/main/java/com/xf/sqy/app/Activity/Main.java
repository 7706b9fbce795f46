/*
 * Main runs the camera's live-preview screen: it shows the MJPG or H264 preview, switches between
 * photo and video, starts captures and recordings, and shows battery, storage, zoom and resolution
 * status. The screen's state is the int appState: 1 photo preview, 2 capturing, 4 video preview,
 * 8, 32 and 48 recording, 16 blocked. onCreate binds the views and reads the camera settings.
 * onStart restarts the media stream and preview, rejoins a recording already running on the
 * camera, and registers event and callback listeners, which onStop removes again. Listener and
 * timer-task classes of the package read the package fields and call the static helpers, and UI
 * work is posted as messages to uiHandler and statusHandler.
 */
package com.xf.sqy.app.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.xf.sqy.app.ExtendComponent.PreviewH264;
import com.xf.sqy.app.ExtendComponent.PreviewMjpg;
import com.xf.sqy.app.R;
import com.xf.sqy.app.camera.control.CameraModeController;
import com.xf.sqy.app.common.ExitApp;
import com.xf.sqy.app.common.GlobalApp;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Main extends FragmentActivity
{
    /**
     * Shows the free-space percentage, refreshed on each onStart.
     */
    TextView memCapacityText ;
    /**
     * Branches throughout the activity. onCreate sets it to 1 or 4, and onCameraTrigger, onStart
     * and the key handlers move it between the other values.
     */
    int appState;
    /**
     * App-wide singleton fetched in onCreate. Its getCameraModel() value picks the battery
     * artwork, the resolution label layout and whether the program-mode button is managed at all.
     */
    GlobalApp globalApp;

    /**
     * Played when onCameraTrigger starts a recording and released in onDestroy.
     */
    MediaPlayer timerSound;
    MediaPlayer focusBeepSound;
    /**
     * Single-thread executor created in onCreate and shut down in onDestroy.
     */
    ExecutorService executor;
    /**
     * Receives the codes posted by sendUiMessage and postUiMessage. It is also handed to the event
     * subscriber and to each new SettingView, so their messages arrive on the same queue.
     */
    MainMessageHandler uiHandler;
    /**
     * Replaced with a new TimerUpdateHandler in onCreate and on every onStart. postStatusMessage
     * sends it message 2 with the value in arg1.
     */
    Handler statusHandler;
    private com.xf.sqy.app.camera.CameraEventSubscriber eventSubscriber;
    private AlertDialog alertDialog;
    /**
     * Stops showSdCardFullAlert from opening a second dialog. onStart and resetSdCardAlert clear
     * it.
     */
    boolean sdCardAlertShown ;
    /**
     * Rebuilt each time the Menu key opens the settings list, so it reflects the settings at that
     * moment.
     */
    com.xf.sqy.app.settings2.SettingView menuController;
    private RelativeLayout menuBackLayout;
    GridView programGrid;
    private Button programReturnButton;
    Resources resources;
    ProgressDialog progressDialog;
    /**
     * Drives the self-timer countdown. startPhotoCountdown cancels any previous instance before
     * replacing it.
     */
    Timer photoTimer;
    TextView delayTimeText;
    private int screenHeight;
    /**
     * The four callback fields are created in onStart and removed in onStop using the same
     * instances and keys. Replacing them between those calls would leave the earlier listeners
     * registered.
     */
    private TriggerListener triggerCallback;
    private ZoomValueListener zoomCallback;
    private SeamlessFullListener seamlessFullCallback;
    private CaptureAllowedListener captureAllowedCallback;
    RelativeLayout wifiDialog ;
    private Button wifiCancelButton;
    Button wifiConfirmButton;
    EditText ssidInput;
    EditText passwordInput;
    String wifiInfo;
    private RelativeLayout topBar;
    private RelativeLayout bottomBar;
    RelativeLayout zoomBar;
    RelativeLayout attentionArea;
    Button zoomInButton;
    Button zoomOutButton;
    TextView magnificationText;
    ListView typeList;
    RelativeLayout cameraModeLayout;
    RelativeLayout setupModeMenu;
    RelativeLayout setupSeekDialog;
    TextView micPercentText;
    TextView speakerPercentText;
    TextView brightnessPercentText;
    SeekBar micSeek;
    SeekBar speakerSeek;
    SeekBar brightnessSeek;
    Button programModeButton;
    RelativeLayout programMenu;
    /**
     * Holds a single stream. timerSoundId is the handle returned when onCreate loads the timer
     * sound into it, and maxVolume is the music stream's maximum volume read at the same time.
     */
    public SoundPool soundPool;
    public int maxVolume;
    public int timerSoundId;
    private PreviewMjpg mjpgPreview;
    private PreviewH264 h264Preview;
    RelativeLayout setupMainMenu;
    ListView listView;
    Button captureButton;
    private RelativeLayout settingToggleLayout;
    private RelativeLayout playbackLayout;
    private RelativeLayout modeToggleLayout;
    private Button modeToggleButton;
    private RelativeLayout mainReturnLayout;
    private TextView cameraModeText;
    RelativeLayout videoHdStatus;
    TextView videoHdText;
    /**
     * Runs the once-per-second recording blink task. onCreate makes a non-daemon Timer, while the
     * recording paths make daemon ones. onCameraTrigger cancels the old timer before replacing it,
     * and onStop cancels it.
     */
    Timer timer = null;
    boolean recordingFlag = false;
    /**
     * While set, the Back key's fallback branch does nothing. onStart and onResume clear it.
     */
    protected boolean playbackStarting = false;
    /**
     * Both toasts are kept once made and only have their text and duration reset on later Menu or
     * Back presses.
     */
    Toast recordingToast = null;
    Toast capturingToast = null;
    RecordIndicator recordIndicator = new RecordIndicator(this);
    /**
     * Reset to 0 on onStart and onResume.
     */
    long lastClickTime = 0L;
    /**
     * Cleared while a Back or Menu press is being handled and set again before the handler
     * returns. When it is false, the Menu key returns unhandled and Back skips its fallback
     * branch.
     */
    boolean keyEnabled = true;
    public com.xf.sqy.app.core.model.CameraState cameraSettings = new com.xf.sqy.app.core.model.CameraState();
    /**
     * Used both to start recordings and to hold the listeners keyed by event code in onStart and
     * onStop.
     */
    com.xf.sqy.app.camera.control.CallbackRegistry callbackRegistry = new com.xf.sqy.app.camera.control.CallbackRegistry();
    com.xf.sqy.app.core.CameraInfoProvider infoProvider = com.xf.sqy.app.core.CameraInfoProvider.getInstance();
    private com.xf.sqy.app.camera.control.RecordingStateChecker recordingStateChecker = new com.xf.sqy.app.camera.control.RecordingStateChecker();
    com.xf.sqy.app.camera.control.CameraModeController cameraController = new com.xf.sqy.app.camera.control.CameraModeController();
    // Codec of the running preview: 134 = MJPG, 41 = H264
    private int previewCodec = CameraModeController.CODEC_MJPG;
    private TextView resolutionStatusText;
    private ImageView batteryIcon;
    private TextView batteryPercentText;
    /**
     * Zoom in tenths, so 10 is shown as "1.0x" and 25 as "2.5x".
     */
    int zoomLevel = 10;
    /**
     * Taken in onCreate from the last entry of the supported zoom ratio list, so it assumes that
     * list runs in ascending order.
     */
    int maxZoomLevel = 10;
    /**
     * Seconds of the current recording. It is reset to 0 when a recording starts here, or loaded
     * from the camera in onStart when a recording is already running.
     */
    int elapsedSeconds = 0;
    /**
     * For auto-stop recordings (state 32), the seconds the recording may still run.
     */
    int timerLimitSeconds = 0;
    /**
     * Capture delay in whole seconds. onCreate divides the camera's millisecond value by 1000, so
     * 3000 becomes 3 and 2500 becomes 2.
     */
    int captureDelaySeconds = 0;
    /**
     * Countdown start value, copied from captureDelaySeconds each time startPhotoCountdown begins.
     */
    int countdownStart = 0;

    // Accessors used by the listener and task classes of this package
    static void refreshSeekBars(Main main)
    {
        // Copies the three stored levels into the seek bars and their labels. A mic volume of 40,
        // for example, sets the bar to 40 and the label to "40%".
        int micVolume = main.cameraSettings.getMicVolume();
        int speakerVolume = main.cameraSettings.getSpeakerVolume();
        int brightness = main.cameraSettings.getBrightness();
        main.micSeek.setProgress(micVolume);
        main.speakerSeek.setProgress(speakerVolume);
        main.brightnessSeek.setProgress(brightness);
        main.micPercentText.setText(String.valueOf(micVolume) + "%");
        main.speakerPercentText.setText(String.valueOf(speakerVolume) + "%");
        main.brightnessPercentText.setText(String.valueOf(brightness) + "%");
    }

    /**
     * Clearing the flag lets the next showSdCardFullAlert call open its dialog again.
     */
    static void resetSdCardAlert(Main main)
    {
        main.sdCardAlertShown = false;
    }

    /**
     * The message is queued on uiHandler and handled later on that handler's thread, so the caller
     * carries on before it is processed.
     */
    private void sendUiMessage(int messageCode)
    {
        uiHandler.obtainMessage(messageCode).sendToTarget();
    }

    /**
     * Shares the alertDialog field with showSdCardFullAlert, so any dialog already held there is
     * dismissed first. Because the new dialog cannot be cancelled, only its OK button closes it.
     */
    private void showLowBatteryDialog(Context ctx)
    {
        if (alertDialog != null)
        {
            alertDialog.dismiss();
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
        dialog.setIcon(R.drawable.warning).setTitle("Warning")
            .setMessage(R.string.low_battery);
        dialog.setPositiveButton(R.string.ok, new MainCancelDialogClickListener(this));
        alertDialog = dialog.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Restarts the media stream in targetMode using the stream settings saved on the camera. A
     * null setting falls back to a default MJPG parameter. A setting that contains "MJPG" is
     * parsed into three integers, and any other setting goes whole to H264StreamParam. The result
     * is the controller's success flag, and failures are only logged.
     */
    private boolean changeCameraMode(com.lannotix.wificam.sdk.type.PreviewMode targetMode)
    {
        String storedParam = cameraSettings.getStreamingParam();
        boolean resolved = false;
        if (storedParam == null)
        {
            com.lannotix.wificam.sdk.type.MjpgStreamParam defaultParam = new com.lannotix.wificam.sdk.type.MjpgStreamParam();
            resolved = cameraController.startMediaStream(defaultParam, targetMode);
            if (!resolved)
            {
                Log.d("ken", "[ERR] changeCameraModeNormal fail");
            }
        }
        else if (storedParam.contains("MJPG"))
        {
            // For "MJPG?W=640&H=480&BR=500", removing the prefix gives "640&H=480&BR=500". The
            // "&H=" and "&BR=" tokens then become spaces, giving "640 480 500", and split yields
            // 640, 480 and 500 as the three constructor arguments. A non-numeric field throws
            // NumberFormatException to the caller.
            com.lannotix.wificam.sdk.type.MjpgStreamParam mjpgParam =
                new com.lannotix.wificam.sdk.type.MjpgStreamParam(
                    Integer.parseInt(storedParam.replace("MJPG?W=", "").replace("&H=", " ").replace("&BR=", " ").replace("&", " ")
                        .split(" ")[0]),
                    Integer.parseInt(storedParam.replace("MJPG?W=", "").replace("&H=", " ").replace("&BR=", " ").replace("&", " ")
                        .split(" ")[1]),
                    Integer.parseInt(storedParam.replace("MJPG?W=", "").replace("&H=", " ").replace("&BR=", " ").replace("&", " ")
                        .split(" ")[2]));
            resolved = cameraController.startMediaStream(mjpgParam, targetMode);
            if (!resolved)
            {
                Log.d("ken", "[ERR] changeCameraMode MJPG fail");
            }
        }
        else
        {
            // Every non-null setting without "MJPG" is taken as an H264 setting.
            com.lannotix.wificam.sdk.type.H264StreamParam h264Param = new com.lannotix.wificam.sdk.type.H264StreamParam(storedParam);
            Log.d("ken", "param=" + h264Param);
            resolved = cameraController.startMediaStream(h264Param, targetMode);
            if (!resolved)
            {
                Log.d("ken", "[ERR] changeCameraMode H264 fail");
            }
        }
        return resolved;
    }

    /**
     * Static entry points for the package's listener and task classes, which cannot reach the
     * private changeCameraMode or the controller directly.
     */
    static boolean stopStream(Main main)
    {
        return main.cameraController.stopMediaStream();
    }

    static boolean switchCameraMode(Main main, com.lannotix.wificam.sdk.type.PreviewMode targetMode)
    {
        return main.changeCameraMode(targetMode);
    }

    /**
     * Only camera models 2, 3 and 4 are affected; for any other model the button is left as it is.
     * States 4 and 8 use the video scene icons and every other state uses the photo ones. A scene
     * index past the end of its list leaves the previous background in place.
     */
    private void setProgramModeVisible(boolean visible)
    {
        if (globalApp.getCameraModel() == 2 ||
            globalApp.getCameraModel() == 3 ||
            globalApp.getCameraModel() == 4)
        {
            if (visible)
            {
                programModeButton.setVisibility(View.VISIBLE);
                if (appState == 4 || appState == 8)
                {
                    // Indexed by the video scene mode, so mode 3 selects the fourth icon. The
                    // check below keeps the index under the list length of 8.
                    int[] videoResources = new int[] {
                        R.drawable.scpv_normal,
                        R.drawable.scpv_water_sports,
                        R.drawable.scpv_riding,
                        R.drawable.scpv_winter_sports,
                        R.drawable.scpv_aqua,
                        R.drawable.scpv_night,
                        R.drawable.scpv_outdoor,
                        R.drawable.scpv_indoor
                    };
                    int videoMode = cameraSettings.getVideoSceneMode();
                    if (videoMode < 8)
                    {
                        programModeButton.setBackgroundResource(videoResources[videoMode]);
                    }
                }
                else
                {
                    // Indexed by the photo scene mode. Six entries, so only modes 0 to 5 change
                    // the icon.
                    int[] photoResources = new int[] {
                        R.drawable.scpv_normal,
                        R.drawable.scpv_indoor,
                        R.drawable.scpv_outdoor,
                        R.drawable.scpv_portrait,
                        R.drawable.scpv_landscape,
                        R.drawable.scpv_night
                    };
                    int photoMode = cameraSettings.getPhotoSceneMode();
                    if (photoMode < 6)
                    {
                        programModeButton.setBackgroundResource(photoResources[photoMode]);
                    }
                }
            }
            else
            {
                programModeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts message 2 to statusHandler with the value as arg1 and 0 as arg2.
     */
    static void postStatusMessage(Main main, int value)
    {
        main.statusHandler.obtainMessage(2, value, 0).sendToTarget();
    }

    static void postUiMessage(Main main, int messageCode)
    {
        main.sendUiMessage(messageCode);
    }

    /**
     * Only states 1 and 4 change the shutter and mode-toggle artwork. State 1 also hides the HD
     * status bar. Both labels are refreshed in every state.
     */
    final void updateModeButtons()
    {
        if (appState == 1)
        {
            captureButton.setBackgroundResource(R.drawable.camera_start);
            modeToggleButton.setBackgroundResource(R.drawable.photo_d);
            videoHdStatus.setVisibility(View.GONE);
        }
        else if (appState == 4)
        {
            captureButton.setBackgroundResource(R.drawable.video_start);
            modeToggleButton.setBackgroundResource(R.drawable.video_d);
        }
        updateModeLabel();
        updateResolutionLabel();
    }

    /**
     * The photo branch runs only in state 1, and every other state, recording ones included, reads
     * the video mode. Only mode 0 of either kind shows the program-mode button. A mode value not
     * listed leaves the label and button as they were.
     */
    final void updateModeLabel()
    {
        if (appState == 1)
        {
            int photoMode = cameraSettings.getPhotoCaptureMode();
            if (photoMode == 0)
            {
                cameraModeText.setText(R.string.camera_state_photo);
                setProgramModeVisible(true);
            }
            else if (photoMode == 1)
            {
                cameraModeText.setText(R.string.camera_state_photo_self_timer);
                setProgramModeVisible(false);
            }
            else if (photoMode == 2)
            {
                cameraModeText.setText(R.string.camera_state_photo_burst);
                setProgramModeVisible(false);
            }
            else if (photoMode == 3)
            {
                cameraModeText.setText(R.string.camera_state_photo_timelapse);
                setProgramModeVisible(false);
            }
        }
        else
        {
            int videoMode = cameraSettings.getVideoRecordMode();
            if (videoMode == 0)
            {
                cameraModeText.setText(R.string.camera_state_video);
                setProgramModeVisible(true);
            }
            else if (videoMode == 1)
            {
                cameraModeText.setText(R.string.camera_state_video_auto_stop);
                setProgramModeVisible(false);
            }
            else if (videoMode == 2)
            {
                cameraModeText.setText(R.string.camera_state_video_timelapse);
                setProgramModeVisible(false);
            }
            else if (videoMode == 3)
            {
                cameraModeText.setText(R.string.camera_state_video_looping);
                setProgramModeVisible(false);
            }
            else if (videoMode == 4)
            {
                cameraModeText.setText(R.string.camera_state_video_cardrive);
                setProgramModeVisible(false);
            }
            else if (videoMode == 5)
            {
                cameraModeText.setText(R.string.camera_state_video_carstop);
                setProgramModeVisible(false);
            }
        }
    }

    /**
     * Joins up to three parts, the first two each ending in " / ". For model 1 in video preview,
     * the result is the video size name, " / ", and the remaining-info value. Only state 4 takes
     * the video branch; every other state shows image values.
     */
    final void updateResolutionLabel()
    {
        String resolution1 = "";
        String resolution2 = "";
        String resolution3 = "";
        if (appState == 4)
        {
            if (globalApp.getCameraModel() == 1)
            {
                resolution1 = infoProvider.getVideoSize().name + " / ";
                resolution3 = infoProvider.getRemainingInfo().value;
            }
            else
            {
                resolution1 = infoProvider.getVideoResolution().name + " / ";
                resolution2 = infoProvider.getVideoFrameRate().name + " / ";
                resolution3 = infoProvider.getVideoQuality().name;
            }
        }
        else
        {
            resolution1 = infoProvider.getImageSize().name + " / ";
            if (globalApp.getCameraModel() == 1)
            {
                resolution3 = infoProvider.getRemainingInfo().value;
            }
            else
            {
                resolution3 = infoProvider.getImageQuality().name;
            }
        }
        resolutionStatusText.setText(resolution1 + resolution2 + resolution3);
    }

    /**
     * Shows and starts the preview matching the controller's codec and hides the other one.
     */
    final void applyPreviewMode()
    {
        // The view being hidden is null-checked but the one being started is not. A codec other
        // than the two known ones leaves both views untouched, though it is still recorded below.
        if (cameraController.getCodec() == CameraModeController.CODEC_MJPG)
        {
            mjpgPreview.setVisibility(View.VISIBLE);
            mjpgPreview.startPreview();
            if (h264Preview != null)
            {
                h264Preview.setVisibility(View.GONE);
            }
        }
        else if (cameraController.getCodec() == CameraModeController.CODEC_H264)
        {
            h264Preview.setVisibility(View.VISIBLE);
            h264Preview.startPreview();
            if (mjpgPreview != null)
            {
                mjpgPreview.setVisibility(View.GONE);
            }
        }
        // Recording the codec lets stopPreview stop the view that was actually started, even if
        // the controller's codec changes in between.
        previewCodec = cameraController.getCodec();
    }

    /**
     * Chooses by the codec recorded in applyPreviewMode, not the controller's current one. It
     * returns false when no known codec was recorded or when the view's stop reports failure.
     */
    final boolean stopPreview()
    {
        boolean success = false;
        if (previewCodec == CameraModeController.CODEC_MJPG)
        {
            success = mjpgPreview.stopPreview();
        }
        else if (previewCodec == CameraModeController.CODEC_H264)
        {
            success = h264Preview.stopPreview();
        }
        return success;
    }

    /**
     * Builds a new dialog each time without storing it in alertDialog, so later alerts do not
     * dismiss it and several can be open together.
     */
    public final void showMessageDialog(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new MainDismissAlertClickListener(this));
        AlertDialog alert = builder.create();
        alert.setCancelable(true);
        alert.show();
    }

    /**
     * Forbidden when the camera reports zero or fewer remaining images. A count of 0 gives true,
     * and 1 gives false.
     */
    public final boolean isPhotoCaptureForbidden()
    {
        boolean forbidden = false;
        if (cameraSettings.getRemainingImageCount() <= 0)
        {
            com.xf.sqy.app.common.AppLogger.log("[Normal] -- Main: ", "forbidePhotoCapture return true");
            forbidden = true;
        }
        else
        {
            com.xf.sqy.app.common.AppLogger.log("[Normal] -- Main: ", "forbidePhotoCapture return false");
        }
        return forbidden;
    }

    /**
     * Shown once until sdCardAlertShown is cleared again by onStart or resetSdCardAlert. Any
     * dialog held in alertDialog, such as the low-battery one, is dismissed first.
     */
    public final void showSdCardFullAlert()
    {
        com.xf.sqy.app.common.AppLogger.log("[Normal] -- Main: ", "begin show sdCardIsFullAlert");
        if (!sdCardAlertShown)
        {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(this.getString(R.string.dialog_recording_card_full_canceled));
            dialog.setPositiveButton("OK", new MainDismissDialogClickListener(this));
            if (alertDialog != null)
            {
                alertDialog.dismiss();
            }
            alertDialog = dialog.create();
            alertDialog.setCancelable(true);
            alertDialog.show();
            sdCardAlertShown = true;
            com.xf.sqy.app.common.AppLogger.log("[Normal] -- Main: ", "end show sdCardIsFullAlert");
        }
    }

    /**
     * Maps battery level 0 to 5 onto artwork and text. Model 1 uses four steps of 25%. Other
     * models use three steps of 33%, 66% and 100%, with level 4 shown the same as level 3. Level 5
     * shows charging. Level 0 also opens the low-battery dialog on each call, and any other level
     * changes nothing.
     */
    public final void updateBatteryDisplay()
    {
        int batteryLevel = cameraSettings.getBatteryLevel();
        if (globalApp.getCameraModel() == 1)
        {
            switch (batteryLevel)
            {
                case 0:
                    showLowBatteryDialog(this);
                    batteryIcon.setImageResource(R.drawable.battery_0);
                    batteryPercentText.setText("0%");
                    break;
                case 1:
                    batteryIcon.setImageResource(R.drawable.battery_1);
                    batteryPercentText.setText("25%");
                    break;
                case 2:
                    batteryIcon.setImageResource(R.drawable.battery_2);
                    batteryPercentText.setText("50%");
                    break;
                case 3:
                    batteryIcon.setImageResource(R.drawable.battery_3);
                    batteryPercentText.setText("75%");
                    break;
                case 4:
                    batteryIcon.setImageResource(R.drawable.battery_4);
                    batteryPercentText.setText("100%");
                    break;
                case 5:
                    batteryIcon.setImageResource(R.drawable.battery_charge);
                    batteryPercentText.setText("CHG");
                    break;
            }
        }
        else
        {
            switch (batteryLevel)
            {
                case 0:
                    showLowBatteryDialog(this);
                    batteryIcon.setImageResource(R.drawable.battery_0_g);
                    batteryPercentText.setText("0%");
                    break;
                case 1:
                    batteryIcon.setImageResource(R.drawable.battery_1_g);
                    batteryPercentText.setText("33%");
                    break;
                case 2:
                    batteryIcon.setImageResource(R.drawable.battery_2_g);
                    batteryPercentText.setText("66%");
                    break;
                case 3:
                    batteryIcon.setImageResource(R.drawable.battery_3_g);
                    batteryPercentText.setText("100%");
                    break;
                case 4:
                    batteryIcon.setImageResource(R.drawable.battery_3_g);
                    batteryPercentText.setText("100%");
                    break;
                case 5:
                    batteryIcon.setImageResource(R.drawable.battery_charge_g);
                    batteryPercentText.setText("CHG");
                    break;
            }
        }
    }

    /**
     * Acts only in video preview (4) or in photo states 1 and 2; every other state is ignored.
     * From video preview it starts a recording. From a photo state it either captures or moves to
     * the blocked state 16, depending on the camera's capture restriction.
     */
    public final void onCameraTrigger()
    {
        if (appState == 4)
        {
            int videoMode = cameraSettings.getVideoRecordMode();
            // Video mode 1 becomes state 32, mode 2 becomes state 48, and every other mode becomes
            // plain recording state 8.
            if (videoMode == 1)
            {
                appState = 32;
            }
            else if (videoMode == 2)
            {
                appState = 48;
            }
            else
            {
                appState = 8;
            }
            if (appState == 32)
            {
                // The auto-stop index maps to a limit in seconds: index 1 gives 300, or five
                // minutes. An index outside 0 to 3 keeps the previous limit.
                switch (cameraSettings.getAutoStopDuration())
                {
                    case 0:
                        timerLimitSeconds = 60;
                        break;
                    case 1:
                        timerLimitSeconds = 300;
                        break;
                    case 2:
                        timerLimitSeconds = 600;
                        break;
                    case 3:
                        timerLimitSeconds = 1800;
                        break;
                }
            }
            captureButton.setEnabled(true);
            timerSound.start();
            // The recording is started through the callback registry before elapsedSeconds is
            // reset and the stream is reopened. This path reopens in video preview mode for all
            // three recording states.
            callbackRegistry.startRecording();
            elapsedSeconds = 0;
            zoomBar.setVisibility(View.GONE);
            videoHdStatus.setVisibility(View.VISIBLE);
            changeCameraMode(com.lannotix.wificam.sdk.type.PreviewMode.ICH_VIDEO_PREVIEW_MODE);
            MainTriggerRecordingBlinkTask blinkTask = new MainTriggerRecordingBlinkTask(this);
            if (timer != null)
            {
                timer.cancel();
            }
            // The blink task runs immediately and then every 1000 ms on a daemon timer, which
            // replaces the one cancelled above.
            timer = new Timer(true);
            timer.schedule(blinkTask, 0L, 1000L);
        }
        else if (appState == 2 || appState == 1)
        {
            if (cameraSettings.getCaptureRestriction() == 0)
            {
                appState = 2;
                // Capture mode 1, the self-timer, goes through the countdown task first. Every
                // other mode posts 8222 at once, the same message requestCapture sends.
                if (cameraSettings.getPhotoCaptureMode() != 1)
                {
                    sendUiMessage(8222);
                }
                else
                {
                    startPhotoCountdown();
                }
            }
            else
            {
                // With a capture restriction in place, the stream is stopped, the restriction is
                // written back as 1, and the attention area is shown instead of capturing.
                appState = 16;
                cameraController.stopMediaStream();
                cameraSettings.setCaptureRestriction(1);
                attentionArea.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts the same 8222 message that onCameraTrigger uses for modes other than the self-timer.
     */
    public final void requestCapture()
    {
        sendUiMessage(8222);
    }

    public final void startPhotoCountdown()
    {
        // The countdown restarts from the full delay each time, so a delay of 10 s starts the beep
        // task at 10.
        countdownStart = captureDelaySeconds;
        MainCountdownBeepTask beepTask = new MainCountdownBeepTask(this);
        if (photoTimer != null)
        {
            photoTimer.cancel();
        }
        photoTimer = new Timer(true);
        // First beep immediately, then one every 900 ms on a daemon timer that replaces any
        // earlier countdown.
        photoTimer.schedule(beepTask, 0L, 900L);
    }

    /**
     * Rescales the bars against a reference height of 1440 in landscape and 2560 in portrait,
     * multiplying before the integer division to keep precision. A 1080-pixel landscape height
     * gives a top bar of 182*1080/1440 = 136 and a bottom bar of 374*1080/1440 = 280. Unlike
     * onResume, this also recolors setupModeMenu.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            topBar.setBackgroundColor(-2131627535);
            bottomBar.setBackgroundColor(-2131627535);
            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
            topParams.height = 182 * screenHeight / 1440;
            topBar.setLayoutParams(topParams);
            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
            bottomParams.height = 374 * screenHeight / 1440;
            bottomBar.setLayoutParams(bottomParams);
            setupModeMenu.setBackgroundColor(-2131627535);
        }
        else
        {
            topBar.setBackgroundColor(-921103);
            bottomBar.setBackgroundColor(-921103);
            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
            topParams.height = 182 * screenHeight / 2560;
            topBar.setLayoutParams(topParams);
            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
            bottomParams.height = 374 * screenHeight / 2560;
            bottomBar.setLayoutParams(bottomParams);
            setupModeMenu.setBackgroundColor(-921103);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while this activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout must be inflated before any findViewById call below, or those calls find
        // nothing.
        setContentView(R.layout.main);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        // Created before the event subscriber and the settings view, which both post to it.
        uiHandler = new MainMessageHandler(this, (byte) 0);
        timer = new Timer(false);
        mjpgPreview = (PreviewMjpg) findViewById(R.id.preview_mjpg);
        h264Preview = (PreviewH264) findViewById(R.id.preview_h264);
        setupMainMenu = (RelativeLayout) findViewById(R.id.setupMainMenu);
        listView = (ListView) findViewById(R.id.listView);
        this.settingToggleLayout = (RelativeLayout) findViewById(R.id.settingBtnToggle);
        playbackLayout = (RelativeLayout) findViewById(R.id.pb);
        captureButton = (Button) findViewById(R.id.doCapture);
        modeToggleLayout = (RelativeLayout) findViewById(R.id.modeToggleBtn);
        modeToggleButton = (Button) findViewById(R.id.modeToggle);
        mainReturnLayout = (RelativeLayout) findViewById(R.id.main_return);
        cameraModeText = (TextView) findViewById(R.id.cameraModeText);
        videoHdStatus = (RelativeLayout) findViewById(R.id.video_hd_status);
        videoHdText = (TextView) findViewById(R.id.video_hd_txt);
        resolutionStatusText = (TextView) findViewById(R.id.resolution_status);
        batteryIcon = (ImageView) findViewById(R.id.battery_status);
        batteryPercentText = (TextView) findViewById(R.id.bat_capacity);
        memCapacityText = (TextView) findViewById(R.id.mem_capacity);
        timerSound = MediaPlayer.create(this, R.raw.camera_timer);
        focusBeepSound = MediaPlayer.create(this, R.raw.focusbeep);
        menuBackLayout = (RelativeLayout) findViewById(R.id.menu_back);
        wifiDialog = (RelativeLayout) findViewById(R.id.setupWifiDialog);
        wifiCancelButton = (Button) findViewById(R.id.setupWifiCancel);
        wifiConfirmButton = (Button) findViewById(R.id.setupWifiConfirm);
        ssidInput = (EditText) findViewById(R.id.ssidEdit);
        passwordInput = (EditText) findViewById(R.id.passWordEdit);
        topBar = (RelativeLayout) findViewById(R.id.topBar);
        bottomBar = (RelativeLayout) findViewById(R.id.bottomBar);
        attentionArea = (RelativeLayout) findViewById(R.id.attentionArea);
        zoomBar = (RelativeLayout) findViewById(R.id.zoomInOut);
        zoomInButton = (Button) findViewById(R.id.zoomIn);
        zoomOutButton = (Button) findViewById(R.id.zoomOut);
        magnificationText = (TextView) findViewById(R.id.magnification);
        typeList = (ListView) findViewById(R.id.typeList);
        cameraModeLayout = (RelativeLayout) findViewById(R.id.cameraModeBtn);
        setupModeMenu = (RelativeLayout) findViewById(R.id.setupModeMenu);
        setupSeekDialog = (RelativeLayout) findViewById(R.id.setupSeekDialog);
        micPercentText = (TextView) findViewById(R.id.micPercentage);
        speakerPercentText = (TextView) findViewById(R.id.speakerPercentage);
        brightnessPercentText = (TextView) findViewById(R.id.brightnessPercentage);
        micSeek = (SeekBar) findViewById(R.id.micSeek);
        speakerSeek = (SeekBar) findViewById(R.id.speakerSeek);
        brightnessSeek = (SeekBar) findViewById(R.id.brightnessSeek);
        programModeButton = (Button) findViewById(R.id.programMode);
        programMenu = (RelativeLayout) findViewById(R.id.programMenu);
        programGrid = (GridView) findViewById(R.id.gridView);
        programReturnButton = (Button) findViewById(R.id.programReturn);
        resources = getResources();
        AudioManager audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A one-stream SoundPool on the music stream, into which the timer sound is loaded once
        // here.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        timerSoundId = soundPool.load(this, R.raw.camera_timer, 1);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(this.getString(R.string.capture_saving));
        delayTimeText = (TextView) findViewById(R.id.delay_time);
        sdCardAlertShown = false;
        // Registers this activity with ExitApp, whose exit() onStop calls when the app is in the
        // background.
        ExitApp.getInstance().addActivity(this);
        executor = Executors.newSingleThreadExecutor();
        statusHandler = new TimerUpdateHandler(this, (byte) 0);
        globalApp = GlobalApp.getInstance();
        globalApp.setCurrentContext(this.getApplicationContext());
        globalApp.registerActivity(this);
        // This first choice of state is overwritten below by the camera-mode check, which has the
        // final say before updateModeButtons runs.
        if (!cameraSettings.isVideoMode())
        {
            appState = 1;
        }
        else
        {
            appState = 4;
        }
        updateBatteryDisplay();
        captureDelaySeconds = cameraSettings.getCaptureDelay() / 1000;
        // The zoom bar appears only when the camera reports this property. Otherwise zoomLevel and
        // maxZoomLevel keep their default of 10.
        if (cameraSettings.isPropertySupported(55047))
        {
            List<Integer> zoomRatios = cameraSettings.getSupportedZoomRatios();
            zoomLevel = cameraSettings.getZoomRatio();
            // The supported zoom ratio list must be non-empty, or this index lookup throws.
            maxZoomLevel = zoomRatios.get(zoomRatios.size() - 1);
            if (zoomLevel > maxZoomLevel)
            {
                magnificationText.setTextColor(Color.RED);
            }
            else
            {
                magnificationText.setTextColor(Color.GREEN);
            }
            // Splits the tenths value into whole and fractional parts: 25 becomes "2" + "." + "5"
            // + "x", or "2.5x".
            String zoomText = Integer.toString(zoomLevel / 10) + "." + Integer.toString(zoomLevel % 10) + "x";
            magnificationText.setText(zoomText);
            zoomBar.setVisibility(View.VISIBLE);
        }
        else
        {
            zoomBar.setVisibility(View.GONE);
        }
        if (cameraSettings.getCameraMode() == 3)
        {
            appState = 1;
        }
        else
        {
            appState = 4;
        }
        updateModeButtons();
        eventSubscriber = new com.xf.sqy.app.camera.CameraEventSubscriber(uiHandler);
        int connectTimeout = cameraSettings.getConnectionTimeout();
        // The timeout is raised to at least 200, so a stored 50 becomes 200, while 500 is kept.
        if ((long) connectTimeout < 200L)
        {
            connectTimeout = 200;
        }
        // The SDK configuration is initialised before the timeout is set on it.
        com.lannotix.wificam.sdk.SdkConfig.init();
        com.lannotix.wificam.sdk.SdkConfig.setConnectTimeout(connectTimeout);
        if (!cameraSettings.isSdCardInserted())
        {
            showMessageDialog(this.getString(R.string.dialog_card_removed));
        }
        // Each listener gets this activity so it can read the package fields and call the static
        // helpers.
        playbackLayout.setOnClickListener(new MainPlaybackClickListener(this));
        captureButton.setOnClickListener(new MainShutterClickListener(this));
        this.settingToggleLayout.setOnClickListener(new MainSettingsClickListener(this));
        menuBackLayout.setOnClickListener(new PreviewModeClickListener(this));
        modeToggleLayout.setOnClickListener(new MainModeToggleClickListener(this));
        mainReturnLayout.setOnClickListener(new StopClickListener(this));
        passwordInput.addTextChangedListener(new PasswordLengthWatcher(this));
        wifiCancelButton.setOnClickListener(new HideKeyboardClickListener(this));
        wifiConfirmButton.setOnClickListener(new SubmitInfoClickListener(this));
        wifiDialog.setOnClickListener(new MainNoOpClickListener(this));
        zoomInButton.setOnTouchListener(new MainZoomInTouchListener(this));
        zoomOutButton.setOnTouchListener(new MainZoomOutTouchListener(this));
        cameraModeLayout.setOnClickListener(new MainModeMenuClickListener(this));
        micSeek.setOnSeekBarChangeListener(new MainMicSeekBarListener(this));
        speakerSeek.setOnSeekBarChangeListener(new MainSpeakerSeekBarListener(this));
        brightnessSeek.setOnSeekBarChangeListener(new MainBrightnessSeekBarListener(this));
        setupSeekDialog.setOnClickListener(new MainDismissPanelClickListener(this));
        programModeButton.setOnClickListener(new MainProgramMenuClickListener(this));
        programGrid.setOnItemClickListener(new ProgramItemClickListener(this, (byte) 0));
        programReturnButton.setOnClickListener(new MainHideProgramPanelClickListener(this));
        programMenu.setOnClickListener(new MainPlaceholderClickListener(this));
    }

    @Override
    protected void onDestroy()
    {
        com.xf.sqy.app.common.AppLogger.log("[Normal] -- Main: ", "main:onDestroy");
        // The media stream is stopped after the activity is torn down, and the players, sound
        // pool and executor made in onCreate are released.
        super.onDestroy();
        cameraController.stopMediaStream();
        timerSound.release();
        focusBeepSound.release();
        soundPool.release();
        executor.shutdown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back and Menu fall through to handled = true when they break. Menu returns false early
        // when a recording or capture blocks it or when keys are disabled. Every other key goes to
        // the default handling.
        boolean handled = false;
        switch (keyCode)
        {
            default:
                com.xf.sqy.app.common.AppLogger.log("[Normal] -- Main: ", "default");
                return super.onKeyDown(keyCode, event);
            // Back closes the topmost overlay in this order: Wi-Fi dialog, program menu, seek
            // dialog, then settings list. Only when none is shown does it act on the camera state.
            case KeyEvent.KEYCODE_BACK:
                if (wifiDialog.getVisibility() == View.VISIBLE)
                {
                    wifiDialog.setVisibility(View.GONE);
                }
                else if (programMenu.getVisibility() == View.VISIBLE)
                {
                    programMenu.setVisibility(View.GONE);
                }
                else if (setupSeekDialog.getVisibility() == View.VISIBLE)
                {
                    setupSeekDialog.setVisibility(View.GONE);
                }
                else if (setupMainMenu.getVisibility() == View.VISIBLE)
                {
                    // Opening the settings stopped both the stream and the preview, so closing
                    // them reopens the stream in the mode for the current state before the preview
                    // restarts.
                    if (appState == 1)
                    {
                        changeCameraMode(com.lannotix.wificam.sdk.type.PreviewMode.ICH_STILL_PREVIEW_MODE);
                    }
                    else
                    {
                        changeCameraMode(com.lannotix.wificam.sdk.type.PreviewMode.ICH_VIDEO_PREVIEW_MODE);
                    }
                    applyPreviewMode();
                    setupMainMenu.setVisibility(View.GONE);
                    keyEnabled = true;
                }
                else if (keyEnabled && !playbackStarting)
                {
                    keyEnabled = false;
                    // Preview and recording states all post message 3, the blocked state closes
                    // the activity, and the capturing state only shows a toast.
                    if (appState == 4 || appState == 1)
                    {
                        sendUiMessage(3);
                    }
                    else if (appState == 8 || appState == 32 || appState == 48)
                    {
                        sendUiMessage(3);
                    }
                    else if (appState == 16)
                    {
                        finish();
                    }
                    else if (appState == 2)
                    {
                        if (capturingToast == null)
                        {
                            // The toast is made once and reused afterwards with its text reset.
                            capturingToast = Toast.makeText(this, R.string.stream_error_capturing, Toast.LENGTH_SHORT);
                        }
                        else
                        {
                            capturingToast.setText(R.string.stream_error_capturing);
                            capturingToast.setDuration(Toast.LENGTH_SHORT);
                        }
                        capturingToast.show();
                    }
                    keyEnabled = true;
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                if (keyEnabled)
                {
                    keyEnabled = false;
                    // While recording, the settings cannot open. A toast is shown and false is
                    // returned, so the key counts as unhandled.
                    if (appState == 8 || appState == 32 || appState == 48)
                    {
                        if (recordingToast == null)
                        {
                            recordingToast = Toast.makeText(this, R.string.stream_error_recording, Toast.LENGTH_SHORT);
                        }
                        else
                        {
                            recordingToast.setText(R.string.stream_error_recording);
                            recordingToast.setDuration(Toast.LENGTH_SHORT);
                        }
                        recordingToast.show();
                        keyEnabled = true;
                        return handled;
                    }
                    if (appState == 2)
                    {
                        if (capturingToast == null)
                        {
                            capturingToast = Toast.makeText(this, R.string.stream_error_capturing, Toast.LENGTH_SHORT);
                        }
                        else
                        {
                            capturingToast.setText(R.string.stream_error_capturing);
                            capturingToast.setDuration(Toast.LENGTH_SHORT);
                        }
                        capturingToast.show();
                        keyEnabled = true;
                        return handled;
                    }
                    // Opening settings stops the preview and the media stream first, and closing
                    // them starts both again. A new SettingView is built on each opening.
                    if (setupMainMenu.getVisibility() == View.GONE)
                    {
                        // The preview is stopped before the stream so the view stops reading from
                        // it first.
                        stopPreview();
                        cameraController.stopMediaStream();
                        menuController = new com.xf.sqy.app.settings2.SettingView(this, listView, uiHandler);
                        menuController.setupAdapter();
                        setupMainMenu.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        if (appState == 1)
                        {
                            changeCameraMode(com.lannotix.wificam.sdk.type.PreviewMode.ICH_STILL_PREVIEW_MODE);
                        }
                        else
                        {
                            changeCameraMode(com.lannotix.wificam.sdk.type.PreviewMode.ICH_VIDEO_PREVIEW_MODE);
                        }
                        applyPreviewMode();
                        setupMainMenu.setVisibility(View.GONE);
                    }
                    keyEnabled = true;
                    break;
                }
                // Reached only when keyEnabled is false, so the Menu press returns unhandled.
                return handled;
        }
        handled = true;
        return handled;
    }

    /**
     * Only calls the superclass. The preview and timers are stopped in onStop instead.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        com.xf.sqy.app.common.AppLogger.log("[Normal] -- Main: ", "onRestart");
    }

    /**
     * Clears the key and playback flags and recomputes the bar heights with the same scaling as
     * onConfigurationChanged. setupModeMenu is not recolored here.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        playbackStarting = false;
        keyEnabled = true;
        lastClickTime = 0L;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            topBar.setBackgroundColor(-2131627535);
            bottomBar.setBackgroundColor(-2131627535);
            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
            topParams.height = 182 * screenHeight / 1440;
            topBar.setLayoutParams(topParams);
            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
            bottomParams.height = 374 * screenHeight / 1440;
            bottomBar.setLayoutParams(bottomParams);
        }
        else
        {
            topBar.setBackgroundColor(-921103);
            bottomBar.setBackgroundColor(-921103);
            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
            topParams.height = 182 * screenHeight / 2560;
            topBar.setLayoutParams(topParams);
            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
            bottomParams.height = 374 * screenHeight / 2560;
            bottomBar.setLayoutParams(bottomParams);
        }
        com.xf.sqy.app.common.AppLogger.log("[Normal] -- Main: ", "onResume");
    }

    /**
     * Rebuilds the state from the camera each time the activity becomes visible. A lock without a
     * timelapse recording sets the blocked state, a running recording or timelapse resumes its
     * timer, and otherwise the stream is reopened for the current preview state. Listener
     * registration at the end is undone by onStop.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        // The current context is set again because another activity may have replaced it while
        // this one was stopped.
        globalApp.setCurrentContext(this.getApplicationContext());
        sdCardAlertShown = false;
        lastClickTime = 0L;
        keyEnabled = true;
        playbackStarting = false;
        memCapacityText.setText(String.valueOf(cameraSettings.getFreeSpacePercent()) + "%");
        statusHandler = new TimerUpdateHandler(this, (byte) 0);
        boolean timelapseRecording = recordingStateChecker.isTimelapseRecording();
        // A camera lock only blocks the screen when no timelapse recording is running; with one
        // running, the recording branch below is taken instead.
        if (cameraSettings.getCameraLockState() == 1 && !timelapseRecording)
        {
            appState = 16;
            captureButton.setBackgroundResource(R.drawable.camera_start_disabled);
            attentionArea.setVisibility(View.VISIBLE);
        }
        else
        {
            if (recordingStateChecker.isVideoRecording())
            {
                int videoMode = cameraSettings.getVideoRecordMode();
                // Video mode 1 resumes as auto-stop state 32, and every other mode, 2 included,
                // resumes as state 8.
                if (videoMode == 1)
                {
                    appState = 32;
                }
                else
                {
                    appState = 8;
                }
                // The elapsed time is read from the camera only when it reports this property.
                // Otherwise elapsedSeconds keeps its last value.
                if (cameraSettings.isPropertySupported(55299))
                {
                    videoHdStatus.setVisibility(View.VISIBLE);
                    elapsedSeconds = cameraSettings.getRecordingTime();
                }
                if (appState == 32)
                {
                    // The remaining limit subtracts the time already recorded. Index 1 with 120 s
                    // elapsed gives 300 - 120 = 180.
                    switch (cameraSettings.getAutoStopDuration())
                    {
                        case 0:
                            timerLimitSeconds = 60 - elapsedSeconds;
                            break;
                        case 1:
                            timerLimitSeconds = 300 - elapsedSeconds;
                            break;
                        case 2:
                            timerLimitSeconds = 600 - elapsedSeconds;
                            break;
                        case 3:
                            timerLimitSeconds = 1800 - elapsedSeconds;
                            break;
                    }
                }
                if (videoMode == 3)
                {
                    // In looping mode the elapsed time wraps to the current segment. Index 0 with
                    // 700 s elapsed gives 700 % 300 = 100.
                    switch (cameraSettings.getLoopDurationIndex())
                    {
                        case 0:
                            elapsedSeconds = elapsedSeconds % 300;
                            break;
                        case 1:
                            elapsedSeconds = elapsedSeconds % 1200;
                            break;
                        case 2:
                            elapsedSeconds = elapsedSeconds % 3600;
                            break;
                        case 3:
                            elapsedSeconds = elapsedSeconds % 7200;
                            break;
                    }
                }
                changeCameraMode(com.lannotix.wificam.sdk.type.PreviewMode.ICH_VIDEO_PREVIEW_MODE);
                MainResumeRecordingBlinkTask blinkTask = new MainResumeRecordingBlinkTask(this);
                statusHandler = new TimerUpdateHandler(this, (byte) 0);
                // onStop has already cancelled the previous timer, so a new daemon timer is made
                // here without cancelling one first.
                timer = new Timer(true);
                timer.schedule(blinkTask, 0L, 1000L);
            }
            else if (timelapseRecording)
            {
                appState = 48;
                if (cameraSettings.isPropertySupported(55299))
                {
                    videoHdStatus.setVisibility(View.VISIBLE);
                    elapsedSeconds = cameraSettings.getRecordingTime();
                }
                // A timelapse recording reopens the stream in timelapse preview mode, unlike the
                // plain video mode used for other recordings.
                changeCameraMode(com.lannotix.wificam.sdk.type.PreviewMode.ICH_TIMELAPSE_VIDEO_PREVIEW_MODE);
                MainResumeTimelapseBlinkTask blinkTask = new MainResumeTimelapseBlinkTask(this);
                statusHandler = new TimerUpdateHandler(this, (byte) 0);
                timer = new Timer(true);
                timer.schedule(blinkTask, 0L, 1000L);
            }
            else if (appState == 4)
            {
                com.xf.sqy.app.common.AppLogger.log("[Normal] -- Main: ", "curMode == APP_STATE_VIDEO_PREVIEW");
                changeCameraMode(com.lannotix.wificam.sdk.type.PreviewMode.ICH_VIDEO_PREVIEW_MODE);
            }
            else if (appState == 1)
            {
                com.xf.sqy.app.common.AppLogger.log("[Normal] -- Main: ", "curMode == ICATCH_STILL_PREVIEW_MODE");
                changeCameraMode(com.lannotix.wificam.sdk.type.PreviewMode.ICH_STILL_PREVIEW_MODE);
            }
            // Runs for every unlocked path, including states 2 and 16, where the stream was not
            // reopened above.
            applyPreviewMode();
        }
        // The same seven event codes are unregistered in onStop.
        eventSubscriber.registerEvent(17);
        eventSubscriber.registerEvent(36);
        eventSubscriber.registerEvent(34);
        eventSubscriber.registerEvent(33);
        eventSubscriber.registerEvent(35);
        eventSubscriber.registerEvent(1);
        eventSubscriber.registerEvent(74);
        // New listener instances on each start, kept in fields so onStop can remove exactly these.
        triggerCallback = new TriggerListener(this);
        zoomCallback = new ZoomValueListener(this);
        seamlessFullCallback = new SeamlessFullListener(this);
        captureAllowedCallback = new CaptureAllowedListener(this);
        callbackRegistry.addListener(20482, triggerCallback);
        callbackRegistry.addListener(20483, zoomCallback);
        callbackRegistry.addListener(20484, seamlessFullCallback);
        callbackRegistry.addListener(20486, captureAllowedCallback);
    }

    /**
     * Undoes onStart: stops the preview, cancels the blink timer, and removes the events and
     * listeners registered there. The stream itself is stopped only in onDestroy.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        com.xf.sqy.app.common.AppLogger.log("[Normal] -- Main: ", "onStop");
        // Stops the running preview when the activity is stopped; onStart starts it again.
        stopPreview();
        if (timer != null)
        {
            timer.cancel();
        }
        // When the app has gone to the background, the app-wide exit is requested through ExitApp,
        // with which onCreate registered this activity.
        if (com.xf.sqy.app.common.ForegroundChecker.isInBackground(this))
        {
            ExitApp.getInstance().exit();
        }
        eventSubscriber.unregisterEvent(17);
        eventSubscriber.unregisterEvent(36);
        eventSubscriber.unregisterEvent(35);
        eventSubscriber.unregisterEvent(34);
        eventSubscriber.unregisterEvent(1);
        eventSubscriber.unregisterEvent(33);
        eventSubscriber.unregisterEvent(74);
        callbackRegistry.removeListener(20482, triggerCallback);
        callbackRegistry.removeListener(20483, zoomCallback);
        callbackRegistry.removeListener(20484, seamlessFullCallback);
        callbackRegistry.removeListener(20486, captureAllowedCallback);
    }
}
