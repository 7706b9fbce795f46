/*
 * Opens the download confirmation panel. With nothing selected it shows a toast. In operation mode
 * 2 it sets pendingAction to 4, fills the count and total-size labels and makes the panel visible.
 * In any other mode with files selected it does nothing.
 */
package com.xf.sqy.app.Activity;

import android.view.View;
import android.widget.Toast;

import com.lannotix.wificam.sdk.type.CameraFile;
import com.xf.sqy.app.R;

final class ShowSelectionSizeListener
        implements View.OnClickListener {
    final PbMainActivity activity;

    ShowSelectionSizeListener(PbMainActivity paramMainActivity) {
        activity = paramMainActivity;
    }

    @Override
    public final void onClick(View paramView) {
        if (activity.selectedFiles.isEmpty()) {
            Toast.makeText(activity, R.string.gallery_no_file_selected, Toast.LENGTH_SHORT).show();
        } else if (PbMainActivity.operationMode == 2) {
            PbMainActivity.pendingAction = 4;

            float f = 0.0F;
            for (int i = 0; i < activity.selectedFiles.size(); i++) {
                // Each getSize() is divided by 1024 twice and summed as a float, to show in MB.
                f += ((CameraFile) activity.selectedFiles.get(i)).getSize() / 1024.0F / 1024.0F;
            }
            activity.downloadCountText.setText(activity.selectedFiles.size() + "File(s)");
            // Rounded to one decimal: a total of 2.34 MB becomes 23.4, which rounds to 23 and
            // shows as "2.3MB".
            activity.downloadSizeText.setText(Math.round(f * 10.0F) / 10.0F + "MB");
            activity.downloadConfirmLayout.setVisibility(View.VISIBLE);
        }
    }
}
