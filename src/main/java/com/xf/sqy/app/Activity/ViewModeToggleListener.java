/*
 * Switches between list and grid display. In operation mode 2 it first clears the selection and
 * restores the normal toolbar. It then flips isGridMode, hides the old view and builds a fresh
 * adapter over the current fileList, fileGroups and selectedFiles for the new view. Finally it
 * shows the new view and changes the toggle icon.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

import com.xf.sqy.app.R;
import com.xf.sqy.app.adapter.RemotePhotoAdapter;
import com.xf.sqy.app.adapter.RemotePhotoGridAdapter;

final class ViewModeToggleListener
        implements View.OnClickListener {
    final PbMainActivity activity;

    ViewModeToggleListener(PbMainActivity paramMainActivity) {
        activity = paramMainActivity;
    }

    @Override
    public final void onClick(View paramView) {
        if (PbMainActivity.operationMode == 2) {
            // This is the same reset as in BackButtonListener, except that no message 1 is posted
            // afterwards.
            activity.clearSelection();
            activity.normalToolbar.setVisibility(View.VISIBLE);
            activity.downloadLayout.setVisibility(View.GONE);
            activity.deleteIcon.setBackgroundResource(R.drawable.pb_check);
            activity.deleteLayout.setClickable(true);
            activity.editModeLayout.setVisibility(View.GONE);
        }

        if (activity.isGridMode) {
            activity.isGridMode = false;
            PbMainActivity.photoGridView.setVisibility(View.GONE);
            // A new adapter is built on each switch, so the list view picks up the current lists
            // and selection.
            activity.listAdapter = new RemotePhotoAdapter(activity, activity.handler, activity.fileList, activity.itemWidth, activity.thumbnailCache, activity.selectedFiles, PbMainActivity.photoListView, activity.fileGroups);
            PbMainActivity.photoListView.setAdapter(activity.listAdapter);
            PbMainActivity.photoListView.setVisibility(View.VISIBLE);
            activity.viewModeIcon.setBackgroundResource(R.drawable.pb_more);

            return;
        } else {
            // The grid branch mirrors the list branch, using the grid view and the grid adapter.
            activity.isGridMode = true;
            PbMainActivity.photoListView.setVisibility(View.GONE);
            activity.gridAdapter = new RemotePhotoGridAdapter(activity, activity.handler, activity.fileList, activity.itemWidth, activity.thumbnailCache, activity.selectedFiles, PbMainActivity.photoGridView, activity.fileGroups);
            PbMainActivity.photoGridView.setAdapter(activity.gridAdapter);
            PbMainActivity.photoGridView.setVisibility(View.VISIBLE);
            activity.viewModeIcon.setBackgroundResource(R.drawable.thumbnail);
        }
    }
}
