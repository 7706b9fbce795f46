/*
 * Toggles the capture-mode drop-down under the camera mode control. In photo or video preview it
 * lists every mode the camera settings report, except the current one, as string resource ids. It
 * then sizes the menu to match the mode control and hands the list to a TypeMenuAdapter that is
 * wired to Main's UI handler. A second click while the menu is showing only hides it. keyEnabled
 * is cleared during the work and set again on each path past the state check.
 */
package com.xf.sqy.app.Activity;

import android.view.View;
import android.view.ViewGroup;

import com.xf.sqy.app.R;
import com.xf.sqy.app.adapter.TypeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

final class MainModeMenuClickListener implements View.OnClickListener {
    final Main main;

    MainModeMenuClickListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onClick(View v) {
        if (!main.keyEnabled) {
            return;
        }
        // only in video preview (4) or photo preview (1)
        if (main.appState != 4 && main.appState != 1) {
            return;
        }
        // Cleared here so that a repeated click during the build is dropped by the keyEnabled
        // check above.
        main.keyEnabled = false;

        if (main.setupModeMenu.getVisibility() != View.GONE) {
            main.setupModeMenu.setVisibility(View.GONE);
            main.keyEnabled = true;
            return;
        }

        ArrayList<Integer> menuItems = new ArrayList<>();

        if (main.appState == 1) {
            List<Integer> photoModes = main.cameraSettings.getPhotoModes();
            int currentPhotoMode = main.cameraSettings.getPhotoCaptureMode();
            // The value is boxed so remove(Object) runs; passing the int would call remove(int
            // index) and drop the entry at that position instead.
            photoModes.remove(Integer.valueOf(currentPhotoMode));

            for (int i = 0; i < photoModes.size(); i++) {
                int modeValue = photoModes.get(i);
                // Mode values outside 0 to 3 are skipped, so the menu can hold fewer items than
                // the list.
                if (modeValue == 0) {
                    menuItems.add(R.string.camera_state_photo);
                } else if (modeValue == 1) {
                    menuItems.add(R.string.camera_state_photo_self_timer);
                } else if (modeValue == 2) {
                    menuItems.add(R.string.camera_state_photo_burst);
                } else if (modeValue == 3) {
                    menuItems.add(R.string.camera_state_photo_timelapse);
                }
            }
        } else {
            List<Integer> videoModes = main.cameraSettings.getVideoModes();
            int currentVideoMode = main.cameraSettings.getVideoRecordMode();
            videoModes.remove(Integer.valueOf(currentVideoMode));

            for (int i = 0; i < videoModes.size(); i++) {
                int modeValue = videoModes.get(i);
                if (modeValue == 0) {
                    menuItems.add(R.string.camera_state_video);
                } else if (modeValue == 1) {
                    menuItems.add(R.string.camera_state_video_auto_stop);
                } else if (modeValue == 2) {
                    menuItems.add(R.string.camera_state_video_timelapse);
                } else if (modeValue == 3) {
                    menuItems.add(R.string.camera_state_video_looping);
                } else if (modeValue == 4) {
                    menuItems.add(R.string.camera_state_video_cardrive);
                } else if (modeValue == 5) {
                    menuItems.add(R.string.camera_state_video_carstop);
                }
            }
        }

        main.setupModeMenu.setX(main.cameraModeLayout.getX());
        ViewGroup.LayoutParams params = main.setupModeMenu.getLayoutParams();
        params.width = main.cameraModeLayout.getWidth();
        // Each item gets one control height plus one pixel: a 40 px control with 3 items gives (40
        // + 1) * 3 = 123 px.
        params.height = (main.cameraModeLayout.getHeight() + 1) * menuItems.size();
        main.setupModeMenu.setLayoutParams(params);

        TypeMenuAdapter adapter = new TypeMenuAdapter(main, menuItems, main.uiHandler, main.cameraModeLayout.getHeight());
        main.typeList.setAdapter(adapter);
        main.setupModeMenu.setVisibility(View.VISIBLE);
        main.keyEnabled = true;
    }
}
