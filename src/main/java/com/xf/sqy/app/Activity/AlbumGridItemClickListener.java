/*
 * Handles taps on AlbumActivity's photo grid. In mode 1 a tap opens AlbumPhotoActivity. In any
 * other mode the tapped cell goes through AlbumActivity.toggleSelection, and then the bottom
 * toolbar is redrawn from the activity's selection state: the delete and share buttons, the
 * selected count, and the total size on disk of every file in the selected groups.
 */
package com.xf.sqy.app.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.xf.sqy.app.R;

import java.io.File;

final class AlbumGridItemClickListener implements AdapterView.OnItemClickListener {
	final AlbumActivity activity;

	AlbumGridItemClickListener(AlbumActivity ac) {
		activity = ac;
	}

	@Override
	public final void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		// Mode 1 opens AlbumPhotoActivity with the tapped position as curIdx. Any other mode
		// toggles selection.
		if(AlbumActivity.mode == 1){
			Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			// curIdx is the adapter position of the tapped cell, passed on as it is.
			mBundle.putInt("curIdx", arg2);
			intent.putExtras(mBundle);
			intent.setClass(activity, AlbumPhotoActivity.class);
			activity.startActivity(intent);
		}else{
			// The toggle runs first so that the toolbar code below sees the selection as it stands
			// after this tap.
			AlbumActivity.toggleSelection(activity, arg1, arg2);
			// The empty check reads selectedPositions while the count reads selectedItems, so
			// toggleSelection is expected to change both together.
			if (!activity.selectedPositions.isEmpty()) {
				activity.shareButton.setBackgroundResource(R.drawable.share_a);
				activity.editButton.setBackgroundResource(R.drawable.bin);
				activity.editToggle.setClickable(true);
				// Only a single selected group keeps share clickable and active.
				if (activity.selectedItems.size() == 1) {
					activity.selectNumText.setText(String.valueOf(activity.selectedItems.size())
							+ " file");
					activity.shareLayout.setClickable(true);
					activity.shareButton.setBackgroundResource(R.drawable.share_a);
				} else {
					activity.selectNumText.setText(String.valueOf(activity.selectedItems.size())
							+ " files");
					activity.shareLayout.setClickable(false);
					activity.shareButton.setBackgroundResource(R.drawable.share_d);
				}
				// Counts every file inside each selected group.
				long size = 0;
				for (int i = 0; i < activity.selectedItems.size(); i++) {
					for (int j = 0; j < activity.selectedItems.get(i).fileIndices.size(); j++) {
						// fileIndices index into mediaPaths. File.length() returns 0 for a path
						// that no longer exists, so a missing file adds nothing.
						File file = new File(activity.mediaPaths
								.get(activity.selectedItems.get(i).fileIndices.get(j)));
						size += file.length();
					}

				}

				String fileSize = "";
				// Sizes under 1 MiB show whole KB, e.g. 524288 bytes gives 512KB. Larger sizes
				// round to one decimal MB, e.g. 1572864 bytes gives 1.5MB.
				if (size / 1024 / 1024 == 0) {
					// Integer division truncates: 1500 bytes shows 1KB, and anything under 1024
					// bytes shows 0KB.
					fileSize += size / 1024 + "KB";
				} else {
					float f = (float) size / 1024 / 1024;
					// Rounding happens on tenths: 2.34 MB becomes 23.4, rounds to 23 and prints
					// 2.3MB.
					fileSize += Math.round(f * 10f) / 10f + "MB";
				}

				activity.selectSizeText.setText(fileSize);
				activity.selectNumText.setVisibility(View.VISIBLE);
				activity.selectSizeText.setVisibility(View.VISIBLE);
			} else {
				// With nothing selected, delete and share are disabled and the counters are hidden.
				activity.shareButton.setBackgroundResource(R.drawable.share_d);
				activity.editButton.setBackgroundResource(R.drawable.bin_d);
				activity.editToggle.setClickable(false);
				activity.shareLayout.setClickable(false);
				activity.selectNumText.setVisibility(View.GONE);
				activity.selectSizeText.setVisibility(View.GONE);
			}
		}

	}
}
