package com.xf.sqy.app.Activity;

import android.view.View;

import com.xf.sqy.app.R;
import com.xf.sqy.app.adapter.PhotoGridAdapter;
import com.xf.sqy.app.adapter.PhotoListAdapter;

/**
 * Switches between the list and the grid. Each switch builds a fresh adapter from the current
 * mediaPaths, items and selection.
 */
final class AlbumViewToggleListener implements View.OnClickListener {
	final AlbumActivity activity;

	AlbumViewToggleListener(AlbumActivity ac) {
		activity = ac;
	}

	@Override
	public final void onClick(View arg0) {
		// In mode 2 the selection is reset and the edit controls are restored before switching.
		if (AlbumActivity.mode == 2) {
			activity.resetSelection();
			activity.contentGroup.setVisibility(View.VISIBLE);
			activity.shareLayout.setVisibility(View.GONE);
			activity.editButton.setBackgroundResource(R.drawable.pb_check);
			activity.editToggle.setClickable(true);
			activity.bottomBar.setVisibility(View.GONE);
		}
		// isGridMode true means the grid is shown. Flipping it here decides which branch runs on the
		// next click.
		if (activity.isGridMode) {
			// switch to list now
			activity.isGridMode = false;

			AlbumActivity.photoWall.setVisibility(View.GONE);
			activity.listAdapter = new PhotoListAdapter(activity, activity.mediaPaths,
					activity.screenWidth, activity.items, activity.selectedItems);
			AlbumActivity.photoList.setAdapter(activity.listAdapter);
			AlbumActivity.photoList.setVisibility(View.VISIBLE);
			activity.viewModeIcon.setBackgroundResource(R.drawable.pb_more);
		} else {
			// switch to grid now
			activity.isGridMode = true;

			AlbumActivity.photoList.setVisibility(View.GONE);
			activity.gridAdapter = new PhotoGridAdapter(activity, activity.mediaPaths,
					activity.screenWidth, activity.items, activity.selectedItems);
			AlbumActivity.photoWall.setAdapter(activity.gridAdapter);
			AlbumActivity.photoWall.setVisibility(View.VISIBLE);
			activity.viewModeIcon.setBackgroundResource(R.drawable.thumbnail);
		}
	}
}
