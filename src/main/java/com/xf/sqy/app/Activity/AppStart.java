/*
 * Shows the start screen, keeps checking in the background whether a supported camera is connected
 * and ready, and lets the user edit the camera IP address. onCreate binds the views, attaches
 * listener and watcher objects that call back into this activity, and starts two worker threads.
 * The connection check runs in detectDevice: it identifies the camera model from its product name,
 * then calls checkDeviceReady, which combines a firmware version threshold with a
 * challenge-response exchange. The result reaches the UI only through the handler, as message 0 or
 * 1. State is shared through the GlobalApp singleton: current context, camera model, firmware
 * version and IP address.
 */
package com.xf.sqy.app.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.security.SecureRandom;

import com.lannotix.wificam.sdk.exception.j;
import com.xf.sqy.app.R;
import com.xf.sqy.app.camera.control.CameraInfo;
import com.xf.sqy.app.camera.control.CameraSession;
import com.xf.sqy.app.core.model.CameraState;
import com.xf.sqy.app.common.ExitApp;
import com.xf.sqy.app.common.ForegroundChecker;
import com.xf.sqy.app.common.GlobalApp;
import com.xf.sqy.app.settings2.WifiConnectWatcher;

/* 程序入口（启动）  */
public class AppStart extends Activity {

    private ImageView item3Bg, item5Btn;
    ImageView item2Bg, connectStatus;
    private RelativeLayout item1Btn, item2Btn;
    private TextView appVer;
    Bitmap previewBitmap = null;

    /**
     * connected and canConnect are written by detectDevice on a worker thread. active is cleared
     * by setInactive and set back to true in onResume.
     */
    boolean connected = false;
    boolean active = true;
    boolean canConnect = false;

    Button wifiSwitch;
    EditText ipGroup1, ipGroup2, ipGroup3, ipGroup4;
    private RelativeLayout startItem3, startItem4;
    private Button setupIpCancel;
    Button setupIpConfirm, ipAddress;
    RelativeLayout ipEdit;
    private ToggleButton toggleBtn;
    WifiConnectWatcher wifiConnectWatcher;

    /**
     * Process-wide singleton shared with other screens; it holds the camera model, firmware
     * version, IP address and current context this class reads.
     */
    GlobalApp globalApp = GlobalApp.getInstance();

    /**
     * StartHandler receives message 0 (device ready) or 1 (not ready) from detectDevice.
     */
    private final Handler handler = new StartHandler(this);

    /**
     * Worker threads use this to pass a result code to the handler instead of touching views
     * themselves.
     */
    final void sendMessage(int what) {
        handler.obtainMessage(what).sendToTarget();
    }

    // Enables the confirm button only while the given field has text
    static void updateConfirmButton(AppStart start, EditText text) {
        // An empty field sets one text colour and makes the button unclickable; any text sets the
        // other colour and makes it clickable.
        if (text.getText().toString().isEmpty()) {
            start.setupIpConfirm.setTextColor(-5197648);
            start.setupIpConfirm.setClickable(false);
        } else {
            start.setupIpConfirm.setTextColor(-13487566);
            start.setupIpConfirm.setClickable(true);
        }
    }

    /**
     * Returns false at once if the camera lacks property 55054. Otherwise readiness starts as
     * whether capability 3 is listed. It then becomes whether the firmware is below the model's
     * target. A passing challenge returns true even when that comparison failed.
     */
    final boolean checkDeviceReady() {
        float f_firmware = 0;
        boolean firmwareReady;
        CameraState cs = new CameraState();

        if (!cs.isPropertySupported(55054)) {
            return false;
        } else {
            firmwareReady = cs.getSupportedCapabilities().contains(3);

            if (firmwareReady) {
                String fwV = "";

                try {
                    fwV = CameraSession.getInstance().getFirmwareVersion();
                } catch (j e) {
                    e.printStackTrace();
                }
                // Characters at indices 5 to 8 of the version string are parsed as a float; a
                // string with "1.02" in that span gives 1.02.
                f_firmware = Float.parseFloat(fwV.substring(5, 9));
            }

            globalApp.setFirmwareVersion(f_firmware);

            // Models 2 and 4 share one target and model 1 has another. Model 3, or a model never
            // set, keeps the target at 0, so any non-negative firmware fails the comparison.
            double f_target = 0;
            if (globalApp.getCameraModel() == 2 || globalApp.getCameraModel() == 4) {
                f_target = 0.19;
            } else if (globalApp.getCameraModel() == 1) {
                f_target = 1.04;
            }

            if (firmwareReady) {
                firmwareReady = f_firmware < f_target;

                // The challenge runs whenever capability 3 was present, whatever the firmware
                // comparison gave.
                if (cs.isPropertySupported(55301)) {
                    // Challenge-response check against the camera, up to three attempts
                    SecureRandom secureRandom = new SecureRandom();
                    for (int count = 0; count < 3; count++) {
                        // nextInt returns 0 to 0xFFFE, and the OR sets bit 24. So in the split
                        // below v3 is always 1 and v2 always 0, while v0 and v1 range over 0 to
                        // 255.
                        long random = (long) secureRandom.nextInt(0xFFFF);
                        random = (random | 0x1000000);
                        cs.sendChallenge(String.valueOf(random));
                        // Boxing and unboxing leave the value unchanged; totalInput equals random.
                        long totalInput = ((Long) random).longValue();
                        // v0 is the lowest byte of the challenge and v3 the highest.
                        long v0 = totalInput & 255;
                        long v1 = totalInput >> 8 & 255;
                        long v2 = totalInput >> 16 & 255;
                        long v3 = totalInput >> 24 & 255;
                        long d0 = 610543249l;

                        // Each of the four blocks mixes challenge bytes with d0 into one part of
                        // ret_key, ORed in from the top byte (shift 24) down to the lowest byte.
                        long t1 = v1 << (int) (v3 / 35);
                        long t01 = d0 << (int) (v0 / 49);
                        t01 = (t01 & 0x919);
                        long t0d2 = t01 & 255;
                        t1 = (t1 | t0d2);
                        long ret_key = (t1 << 24);

                        long t02 = d0 << (int) (v0 / 38);
                        long t0d2n = (long) (v3 ^ t02);
                        t0d2n = t0d2n & 255;
                        long secToUse = (v0 >> (int) (v1 / 46)) | t0d2n;
                        ret_key = (ret_key | (secToUse << 16));

                        long v2d1 = v2 >> 1;
                        long t01_ = d0 << (int) (v3 / 11);
                        long t0d1n = (t01_ ^ v2d1) & 255;
                        long v1d1 = v0 >> (int) (v1 / 63);
                        ret_key = (ret_key | ((t0d1n | v1d1) << 8));

                        long t2 = d0 << (int) (v3 / 15);
                        t2 = (((v1 << 5) & 255) ^ t2);
                        t2 = ((v2 >> (int) (v0 / 23)) | t2) & 255;
                        ret_key = (ret_key | t2);

                        long reqSec = 0;
                        long rspSec = 0;
                        String secTmp;
                        try {
                            // Waits 50 ms between sending the challenge and reading the camera's
                            // answer.
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        secTmp = cs.getChallengeResponse();
                        // The answer is split at its last '@' into a request code and a response
                        // value. Both parts must be decimal longs, or parseLong throws out of this
                        // method.
                        reqSec = Long.parseLong(secTmp.substring(0, secTmp.lastIndexOf("@")));
                        rspSec = Long.parseLong(secTmp.substring(secTmp.lastIndexOf("@") + 1));

                        boolean test = false;
                        // Code 50 requires the whole key to match. Code 51 compares only the bits
                        // from 24 upward. Any other code fails this attempt and the loop tries a
                        // fresh challenge.
                        if (reqSec == 50) {
                            test = (ret_key == rspSec);
                        } else if (reqSec == 51) {
                            test = ((ret_key >> 24) == (rspSec >> 24));
                        }
                        if (test) {
                            return true;
                        }
                    }
                }
            }
        }
        // Reached when the challenge was not offered or all three attempts failed; it is then just
        // the firmware comparison.
        return firmwareReady;
    }

    /**
     * Cleared here from outside the class; onResume sets it back to true.
     */
    static void setInactive(AppStart start) {
        start.active = false;
    }

    static void startMain(AppStart start) {
        start.startActivity(new Intent(start, Main.class));
    }

    /**
     * Expects the stored address to split on dots into at least four parts, one per field in
     * order.
     */
    static void fillIpGroups(AppStart start) {
        String[] parts = start.globalApp.getIpAddress().split("\\.");
        start.ipGroup1.setText(parts[0]);
        start.ipGroup2.setText(parts[1]);
        start.ipGroup3.setText(parts[2]);
        start.ipGroup4.setText(parts[3]);
    }

    // Detects the camera model and reports to the handler whether the device is ready
    static void detectDevice(AppStart start) {
        // onCreate stores the application context and onResume replaces it with this activity. So
        // detection runs only while this screen has been resumed and no other screen has become
        // current.
        if (start.globalApp.getCurrentContext() == start) {
            if (CameraSession.isConnected()) {
                String productName = new CameraInfo().getProductName();
                if (productName != null) {
                    // Checks run in this order and the first match wins; a name matching none
                    // leaves the previously stored model unchanged.
                    if (productName.contains("CX0")) {
                        start.globalApp.setCameraModel(1);
                    } else if (productName.contains("CX Gold")) {
                        start.globalApp.setCameraModel(2);
                    } else if (productName.contains("CXQ")) {
                        start.globalApp.setCameraModel(3);
                    } else if (productName.contains("Solar X")) {
                        start.globalApp.setCameraModel(4);
                    }
                }
                // When the device is not ready, message 1 is sent and connected keeps its earlier
                // value.
                start.canConnect = start.checkDeviceReady();
                if (start.canConnect) {
                    start.connected = true;
                    start.sendMessage(0);
                } else {
                    start.sendMessage(1);
                }
            }
        }
        // Every call ends with a two-second pause, even when the context or connection check
        // skipped all work.
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);

        item2Bg = (ImageView) findViewById(R.id.item2_bg);
        item3Bg = (ImageView) findViewById(R.id.item3_bg);
        connectStatus = (ImageView) findViewById(R.id.connect_status);
        item1Btn = (RelativeLayout) findViewById(R.id.item1_btn);
        item2Btn = (RelativeLayout) findViewById(R.id.item2_btn);
        appVer = (TextView) findViewById(R.id.app_ver);
        item5Btn = (ImageView) findViewById(R.id.item5_btn);
        startItem3 = (RelativeLayout) findViewById(R.id.start_item3);
        startItem4 = (RelativeLayout) findViewById(R.id.start_item4);

        wifiSwitch = (Button) findViewById(R.id.wifi_switch);
        ipEdit = (RelativeLayout) findViewById(R.id.ip_edit);
        ipAddress = (Button) findViewById(R.id.ip_address);
        setupIpCancel = (Button) findViewById(R.id.setupIPCancel);
        setupIpConfirm = (Button) findViewById(R.id.setupIPConfirm);
        ipGroup1 = (EditText) findViewById(R.id.ip_group1);
        ipGroup2 = (EditText) findViewById(R.id.ip_group2);
        ipGroup3 = (EditText) findViewById(R.id.ip_group3);
        ipGroup4 = (EditText) findViewById(R.id.ip_group4);
        toggleBtn = (ToggleButton) findViewById(R.id.mTogBtn);

        // Looks up this package's own info only to show its version name on the start screen.
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVer.setText("Ver " + info.versionName);

        // Loads the preview image on its own thread so the start screen appears without waiting
        // for it.
        new Thread(new VideoThumbLoader(this)).start();

        item1Btn.setOnClickListener(new ConnectClickListener(this));
        item2Btn.setOnClickListener(new OpenAlbumClickListener(this));
        startItem3.setOnClickListener(new CameraLinkClickListener(this));
        startItem4.setOnClickListener(new AppStartNextClickListener(this));

        // The application context is stored here rather than this activity, so detectDevice stays
        // idle until onResume runs.
        globalApp.setCurrentContext(getApplicationContext());
        // Registering with ExitApp lets exit() close this activity together with the others it
        // tracks.
        ExitApp.getInstance().addActivity(this);

        wifiSwitch.setOnClickListener(new AppStartExitClickListener(this));
        toggleBtn.setOnCheckedChangeListener(new AppStartIpSwitchListener(this));
        ipAddress.setOnClickListener(new ShowPanelClickListener(this));
        ipEdit.setOnClickListener(new NoOpClickListener(this));
        setupIpCancel.setOnClickListener(new HideInputClickListener(this));
        setupIpConfirm.setOnClickListener(new SaveIpClickListener(this));
        // Each IP field has its own watcher object that calls back into this activity.
        ipGroup1.addTextChangedListener(new FirstIpWatcher(this));
        ipGroup2.addTextChangedListener(new SecondIpWatcher(this));
        ipGroup3.addTextChangedListener(new ThirdIpWatcher(this));
        ipGroup4.addTextChangedListener(new FourthIpWatcher(this));

        // Started last, after every view and listener the poll may use has been set.
        new Thread(new ConnectPollTask(this)).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 捕捉返回事件按钮
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 捕捉返回键
                // Back first closes the IP edit panel if it is open; only a second Back exits
                // every activity tracked by ExitApp.
                if (ipEdit.getVisibility() == View.VISIBLE) {
                    ipEdit.setVisibility(View.GONE);
                } else {
                    ExitApp.getInstance().exit();
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);

        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting this activity as the current context is what lets detectDevice run again after
        // returning to this screen.
        active = true;
        globalApp.setCurrentContext(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping while the whole app is in the background closes all tracked activities.
        // Stopping because another screen of the app opened keeps them.
        if (ForegroundChecker.isInBackground(this)) {
            ExitApp.getInstance().exit();
        }
    }

}
