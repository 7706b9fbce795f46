/*
 * Handles the back button of the photo browser. In operation mode 2 it leaves the selection state
 * and restores the normal toolbar. In any other mode it stops thumbnail loading, empties the
 * thumbnail cache and closes the activity.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

import com.xf.sqy.app.R;

final class BackButtonListener
        implements View.OnClickListener {
    final PbMainActivity activity;

    BackButtonListener(PbMainActivity paramMainActivity) {
        activity = paramMainActivity;
    }

    @Override
    public final void onClick(View paramView) {
        if (PbMainActivity.operationMode == 2) {
            activity.clearSelection();
            activity.normalToolbar.setVisibility(View.VISIBLE);
            activity.downloadLayout.setVisibility(View.GONE);
            activity.deleteIcon.setBackgroundResource(R.drawable.pb_check);
            activity.deleteLayout.setClickable(true);
            activity.editModeLayout.setVisibility(View.GONE);
            // Posts message 1 with argument 0, the same message FileListLoadTask posts once the
            // list is built.
            activity.sendMessage(1, 0);
        } else {
            // Loading is stopped and released before the cache is evicted and the activity
            // finishes.
            activity.thumbnailLoader.stopLoading();
            activity.thumbnailLoader.release();
            activity.thumbnailCache.evictAll();
            activity.finish();
            return;
        }
    }
}
