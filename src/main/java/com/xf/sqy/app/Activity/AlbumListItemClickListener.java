/*
 * Handles item clicks in AlbumActivity's list view and works like the grid listener. In mode 1 a
 * row opens AlbumPhotoActivity. In other modes the row's selection is toggled and the selection
 * toolbar is worked out again from the activity's shared fields, including how many bytes the
 * selected groups take.
 */
package com.xf.sqy.app.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.xf.sqy.app.R;

import java.io.File;

final class AlbumListItemClickListener implements AdapterView.OnItemClickListener {
	final AlbumActivity activity;

	AlbumListItemClickListener(AlbumActivity ac) {
		activity = ac;
	}

	@Override
	public final void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		// In mode 1 a tap opens AlbumPhotoActivity at the tapped position as curIdx. Otherwise the
		// tap toggles selection and refreshes the toolbar.
		if(AlbumActivity.mode == 1){
			Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			// The row's adapter position goes to the viewer unchanged under the key curIdx.
			mBundle.putInt("curIdx", arg2);
			intent.putExtras(mBundle);
			intent.setClass(activity, AlbumPhotoActivity.class);
			activity.startActivity(intent);
		}else{
			// Toggling before the checks below means the toolbar shows the state after this tap.
			AlbumActivity.toggleSelection(activity, arg1, arg2);
			if (!activity.selectedPositions.isEmpty()) {
				activity.shareButton.setBackgroundResource(R.drawable.share_a);
				activity.editButton.setBackgroundResource(R.drawable.bin);
				activity.editToggle.setClickable(true);
				// Share stays enabled only when exactly one group is selected.
				if (activity.selectedItems.size() == 1) {
					// The label counts selected groups, not files, so one selected group that
					// holds several files still reads "1 file".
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
				// Sums every file of every selected group, not just one file per group.
				long size = 0;
				for (int i = 0; i < activity.selectedItems.size(); i++) {
					for (int j = 0; j < activity.selectedItems.get(i).fileIndices.size(); j++) {
						File file = new File(activity.mediaPaths
								.get(activity.selectedItems.get(i).fileIndices.get(j)));
						// Each index looks up a path in mediaPaths. A path with no file on disk
						// has length 0 and adds nothing to the total.
						size += file.length();
					}

				}

				String fileSize = "";
				// Below 1 MiB the size is shown in whole KB, e.g. 524288 bytes shows 512KB.
				// Otherwise it is shown in MB to one decimal, e.g. 1572864 bytes shows 1.5MB.
				if (size / 1024 / 1024 == 0) {
					// Whole KB by integer division, so 2047 bytes shows 1KB.
					fileSize += size / 1024 + "KB";
				} else {
					float f = (float) size / 1024 / 1024;
					// Dividing a float keeps the decimal, so 10485760 bytes prints 10.0MB, not
					// 10MB.
					fileSize += Math.round(f * 10f) / 10f + "MB";
				}

				activity.selectSizeText.setText(fileSize);
				activity.selectNumText.setVisibility(View.VISIBLE);
				activity.selectSizeText.setVisibility(View.VISIBLE);
			} else {
				// An empty selection disables delete and share and hides the count and size.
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
