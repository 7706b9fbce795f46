/*
 * Handles an item tap. In operation mode 1 it stops thumbnail loading and opens PbPhotoActivity at
 * the tapped position. Otherwise it toggles the item's selection and updates the toolbar icons,
 * the count label and a total size label from the current selectedFiles.
 */
package com.xf.sqy.app.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lannotix.wificam.sdk.type.CameraFile;
import com.xf.sqy.app.R;

final class SelectionItemClickListener
        implements AdapterView.OnItemClickListener {
    final PbMainActivity activity;

    SelectionItemClickListener(PbMainActivity paramMainActivity) {
        activity = paramMainActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Clickability is turned back on only at the end of the selection branch.
        activity.setItemsClickable(false);
        if (PbMainActivity.operationMode == 1) {
            activity.thumbnailLoader.stopLoading();
            Intent localIntent = new Intent();
            Bundle localBundle = new Bundle();
            localBundle.putInt("curIdx", paramInt);
            localIntent.putExtras(localBundle);
            localIntent.setClass(activity, PbPhotoActivity.class);
            activity.startActivity(localIntent);
        } else {
            activity.toggleItemSelection(paramView, paramInt);
            if (!activity.selectedFiles.isEmpty()) {
                activity.downloadIcon.setBackgroundResource(R.drawable.ic_downloads);
                activity.deleteIcon.setBackgroundResource(R.drawable.bin);
                activity.deleteLayout.setClickable(true);
                // Exactly one selected file gives "1 file"; any other count, e.g. 3, gives "3
                // files".
                if (activity.selectedFiles.size() == 1) {
                    activity.selectedCountText.setText(String.valueOf(activity.selectedFiles.size()) + " file");
                } else {
                    activity.selectedCountText.setText(String.valueOf(activity.selectedFiles.size()) + " files");
                }
                long l = 0L;
                String str = "";
                for (int i = 0; i < activity.selectedFiles.size(); i++) {
                    // The getSize() values are summed as a long to avoid float rounding before
                    // formatting.
                    l = ((CameraFile) activity.selectedFiles.get(i)).getSize() + l;
                }
                // Below one megabyte the total is shown in kilobytes
                if (l / 1024L / 1024L == 0L) {
                    // Long division truncates the kilobytes, e.g. 1500 bytes shows as "1KB".
                    str += l / 1024L + "KB";
                } else {
                    // Megabytes are rounded to one decimal: 1572864 bytes is 1.5 MB, times 10
                    // gives 15, which rounds to 15, and dividing by 10 shows "1.5MB".
                    str += Math.round(l / 1024.0F / 1024.0F * 10.0F) / 10.0F + "MB";
                }

                activity.selectedSizeText.setText(str);
                activity.selectedCountText.setVisibility(View.VISIBLE);
                activity.selectedSizeText.setVisibility(View.VISIBLE);
            } else {
                // With nothing selected, download and delete show their disabled icons, delete
                // can't be clicked and both labels are hidden.
                activity.downloadIcon.setBackgroundResource(R.drawable.download_d);
                activity.deleteIcon.setBackgroundResource(R.drawable.bin_d);
                activity.deleteLayout.setClickable(false);
                activity.selectedCountText.setVisibility(View.GONE);
                activity.selectedSizeText.setVisibility(View.GONE);
            }

            activity.setItemsClickable(true);
        }
    }
}
