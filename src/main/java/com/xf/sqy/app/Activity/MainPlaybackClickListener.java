/*
 * Opens playback from the live view. In photo or video preview it stops the preview and then the
 * stream, and only if both succeed does it start PbMainActivity and set playbackStarting. While
 * recording or capturing it shows a reused toast instead. Every path except the playbackStarting
 * one gives the keys back.
 */
package com.xf.sqy.app.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.xf.sqy.app.R;

final class MainPlaybackClickListener implements View.OnClickListener {
    final Main main;

    MainPlaybackClickListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onClick(View v) {
        if (!main.keyEnabled) {
            return;
        }
        main.keyEnabled = false;
        // While playbackStarting is true, the click returns and leaves keyEnabled false.
        if (main.playbackStarting) {
            return;
        }
        // 1: photo preview, 4: video preview
        if (main.appState == 4 || main.appState == 1) {
            // The preview must stop before the stream; a failure at either step keeps the user on
            // this screen with appState unchanged.
            if (!main.stopPreview()) {
                main.keyEnabled = true;
                return;
            }
            if (!Main.stopStream(main)) {
                main.keyEnabled = true; // a failed stop gives the keys back
                return;
            }
            Intent intent = new Intent();
            intent.setClass(main, PbMainActivity.class);
            main.startActivity(intent);
            // Set after startActivity, so later clicks return early until something else clears
            // the flag.
            main.playbackStarting = true;
            return;
        }

        // 8, 32, 48: recording
        if (main.appState == 8 || main.appState == 32 || main.appState == 48) {
            // Each toast is created once and then reused with its text and duration reset, so a
            // single Toast object serves repeated taps.
            if (main.recordingToast == null) {
                main.recordingToast = Toast.makeText(main, R.string.stream_error_recording, Toast.LENGTH_SHORT);
            } else {
                main.recordingToast.setText(R.string.stream_error_recording);
                main.recordingToast.setDuration(Toast.LENGTH_SHORT);
            }
            main.recordingToast.show();
            main.keyEnabled = true;
            return;
        }

        // 2, 16: capturing
        if (main.appState == 2 || main.appState == 16) {
            if (main.capturingToast == null) {
                main.capturingToast = Toast.makeText(main, R.string.stream_error_capturing, Toast.LENGTH_SHORT);
            } else {
                main.capturingToast.setText(R.string.stream_error_capturing);
                main.capturingToast.setDuration(Toast.LENGTH_SHORT);
            }
            main.capturingToast.show();
            main.keyEnabled = true;
            return;
        }

        main.keyEnabled = true;
    }
}
