package com.xf.sqy.app.Activity;

import android.app.AlertDialog;
import android.view.View;

import com.xf.sqy.app.R;
import com.xf.sqy.app.adapter.PhotoGridAdapter;
import com.xf.sqy.app.adapter.PhotoListAdapter;

/**
 * Handles the album action button. In mode 1 it enters selection mode; otherwise it asks before
 * deleting the selected items.
 */
final class AlbumActionClickListener implements View.OnClickListener {
	final AlbumActivity activity;

	AlbumActionClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// With no files listed there is nothing to act on, so the click is ignored.
		if (this.activity.mediaPaths.size() <= 0)
			return;
		if (AlbumActivity.mode == 1) {
			AlbumActivity.enterEditMode();
			this.activity.contentGroup.setVisibility(View.GONE);
			this.activity.shareButton.setBackgroundResource(R.drawable.share_d);
			this.activity.shareLayout.setVisibility(View.VISIBLE);
			this.activity.editButton.setBackgroundResource(R.drawable.bin_d);
			this.activity.editToggle.setClickable(false);
			this.activity.bottomBar.setVisibility(View.VISIBLE);
			this.activity.selectNumText.setVisibility(View.GONE);
			this.activity.selectSizeText.setVisibility(View.GONE);
			// A new adapter is built so the cleared selection shows. isGridMode picks the grid,
			// otherwise the list.
			if (this.activity.isGridMode) {
				this.activity.gridAdapter = new PhotoGridAdapter(this.activity,
						this.activity.mediaPaths, this.activity.screenWidth,
						this.activity.items, this.activity.selectedItems);
				AlbumActivity.photoWall.setAdapter(this.activity.gridAdapter);
			} else {
				this.activity.listAdapter = new PhotoListAdapter(this.activity,
						this.activity.mediaPaths, this.activity.screenWidth,
						this.activity.items, this.activity.selectedItems);
				AlbumActivity.photoList.setAdapter(this.activity.listAdapter);
			}
			return;
		}

		// The number of selected items replaces "$1$" in the message text.
		String message = this.activity.resources.getString(R.string.gallery_delete_des).replace("$1$",
				String.valueOf(this.activity.selectedItems.size()));
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		// The dialog cannot be cancelled, so it closes only through one of its two buttons.
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton(this.activity.resources
				.getString(R.string.gallery_cancel), new DismissListener(this));
		builder.setNegativeButton(this.activity.resources
				.getString(R.string.gallery_delete), new DeleteConfirmListener(this));
		builder.create().show();
	}
}
