/*
 * Click handler for Main's settings button, guarded by keyEnabled. It sorts appState into
 * recording, capturing and preview groups. Only the preview group stops the preview and the
 * stream, builds a new SettingView on Main's list view and UI handler, and shows the main setup
 * menu.
 */
package com.xf.sqy.app.Activity;

import android.view.View;
import android.widget.Toast;

import com.xf.sqy.app.R;
import com.xf.sqy.app.settings2.SettingView;

/**
 * Opens the settings menu in preview states. In recording or capturing states it shows a toast
 * instead.
 */
final class MainSettingsClickListener implements View.OnClickListener {
    final Main main;

    MainSettingsClickListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onClick(View v) {
        if (!main.keyEnabled) {
            return;
        }
        // Cleared before any work, so a second tap while the menu is being set up returns at once.
        main.keyEnabled = false;

        // 8, 32, 48: recording; 2, 16: capturing; 1, 4: preview
        if (main.appState == 8 || main.appState == 32 || main.appState == 48) {
            // The toast is created once and reused, so repeated clicks do not stack toasts.
            if (main.recordingToast == null) {
                main.recordingToast = Toast.makeText(main, R.string.stream_error_recording, Toast.LENGTH_SHORT);
            } else {
                main.recordingToast.setText(R.string.stream_error_recording);
                main.recordingToast.setDuration(Toast.LENGTH_SHORT);
            }
            main.recordingToast.show();
        } else if (main.appState == 2 || main.appState == 16) {
            if (main.capturingToast == null) {
                main.capturingToast = Toast.makeText(main, R.string.stream_error_capturing, Toast.LENGTH_SHORT);
            } else {
                main.capturingToast.setText(R.string.stream_error_capturing);
                main.capturingToast.setDuration(Toast.LENGTH_SHORT);
            }
            main.capturingToast.show();
        } else if (main.appState == 1 || main.appState == 4) {
            if (main.setupModeMenu.getVisibility() == View.VISIBLE) {
                main.setupModeMenu.setVisibility(View.GONE);
            }
            // Neither result is checked, and the menu opens either way.
            main.stopPreview();
            Main.stopStream(main);

            // Each opening builds a new SettingView, which replaces any earlier menuController.
            main.menuController = new SettingView(main, main.listView, main.uiHandler);

            main.menuController.setupAdapter();

            main.setupMainMenu.setVisibility(View.VISIBLE);
        }
        // keyEnabled is restored only for busy states. After the menu opens it stays false.
        if (main.appState == 8 || main.appState == 2 || main.appState == 16 || main.appState == 32 || main.appState == 48) {
            main.keyEnabled = true;
        }
    }
}
