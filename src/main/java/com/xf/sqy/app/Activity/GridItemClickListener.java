/*
 * Handles a tap on a grid item. In operation mode 1 it stops thumbnail loading and opens
 * PbPhotoActivity with the tapped position as "curIdx". Otherwise it toggles that item's
 * selection. It then sets the download and delete icons, whether delete can be clicked, and the
 * count label, to match whether anything is selected.
 */
package com.xf.sqy.app.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.xf.sqy.app.R;

final class GridItemClickListener
        implements AdapterView.OnItemClickListener {
    final PbMainActivity activity;

    GridItemClickListener(PbMainActivity paramMainActivity) {
        activity = paramMainActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Items are made unclickable while the tap is handled. They are made clickable again at
        // the end of the selection branch.
        activity.setItemsClickable(false);
        if (PbMainActivity.operationMode == 1) {
            activity.thumbnailLoader.stopLoading();
            Intent localIntent = new Intent();
            Bundle localBundle = new Bundle();
            localBundle.putInt("curIdx", paramInt);
            localIntent.putExtras(localBundle);
            localIntent.setClass(activity, PbPhotoActivity.class);
            activity.startActivity(localIntent);
            return;
        }
        activity.toggleItemSelection(paramView, paramInt);
        if (activity.selectedFiles.isEmpty()) {
            activity.downloadIcon.setBackgroundResource(R.drawable.download_d);
            activity.deleteIcon.setBackgroundResource(R.drawable.bin_d);
            activity.deleteLayout.setClickable(false);
            activity.selectedCountText.setVisibility(View.GONE);
            activity.selectedSizeText.setVisibility(View.GONE);
        } else {
            activity.downloadIcon.setBackgroundResource(R.drawable.ic_downloads);
            activity.deleteIcon.setBackgroundResource(R.drawable.bin);
            activity.deleteLayout.setClickable(true);
            // The label is the count plus " file", e.g. two selected gives "2 file". No size text
            // is set here.
            activity.selectedCountText.setText(String.valueOf(activity.selectedFiles.size()) + " file");
            activity.selectedCountText.setVisibility(View.VISIBLE);
            activity.selectedSizeText.setVisibility(View.VISIBLE);
        }
        activity.setItemsClickable(true);
    }
}
