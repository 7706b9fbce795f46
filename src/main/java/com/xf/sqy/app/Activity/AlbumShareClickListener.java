/*
 * Shares the album's selected media through the system chooser. If exactly one group holding
 * exactly one file is selected, that file is sent with ACTION_SEND and typed by its extension. MOV
 * and mp4/MP4 files get a content Uri from AlbumActivity.getVideoContentUri, and anything else
 * gets a file Uri typed as image/jpg. Any other selection expands every file index of every group
 * into file Uris, then sends one of them with ACTION_SEND or several with ACTION_SEND_MULTIPLE.
 */
package com.xf.sqy.app.Activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.xf.sqy.app.R;

import java.io.File;
import java.util.ArrayList;

final class AlbumShareClickListener implements View.OnClickListener {
	final AlbumActivity activity;

	AlbumShareClickListener(AlbumActivity ac) {
		activity = ac;
	}

	@Override
	public final void onClick(View arg0) {
		// With nothing selected, a click does nothing.
		if (activity.selectedItems.size() != 0) {
			Intent it;
			if (activity.selectedItems.size() == 1
					&& activity.selectedItems.get(0).fileIndices.size() == 1) {
				String mFilepath = activity.mediaPaths.get(activity.selectedItems.get(0).position);
				// The extension is the text after the last dot and is compared case-sensitively,
				// so 'clip.MOV' gives MOV while 'clip.mov' is typed image/jpg.
				String tail = mFilepath.substring(mFilepath.lastIndexOf(".") + 1,
						mFilepath.length());
				it = new Intent(Intent.ACTION_SEND);
				Uri uri = null;
				if (tail.equals("MOV")) {
					File file = new File(mFilepath);
					uri = AlbumActivity.getVideoContentUri(activity, file);
					it.setType("video/mov");
				} else if (tail.equals("mp4") || tail.equals("MP4")) {
					File file = new File(mFilepath);
					uri = AlbumActivity.getVideoContentUri(activity, file);
					it.setType("video/mp4");
				} else {
					uri = Uri.fromFile(new File(mFilepath));
					it.setType("image/jpg");
				}
				Log.d("AlbumShare", "uri=" + uri);
				// A null Uri ends the share without a chooser; only the log line above records it.
				if (uri != null) {
					it.putExtra(Intent.EXTRA_STREAM, uri);
					activity.startActivity(Intent.createChooser(
							it,
							activity.getResources().getString(R.string.dialog_share_using)));
				}
			} else {
				ArrayList<Uri> uris = new ArrayList<Uri>();
				for (int i = 0; i < activity.selectedItems.size(); i++) {
					for (int j = 0; j < activity.selectedItems.get(i).fileIndices.size(); j++) {
						uris.add(Uri.fromFile(new File(activity.mediaPaths
								.get(activity.selectedItems.get(i).fileIndices.get(j)))));
					}
				}
				Log.d("AlbumShare", "uris.size=" + uris.size());
				if (uris.size() == 1) {
					it = new Intent(Intent.ACTION_SEND);
					// The MIME type comes from the first group's type field: 1 gives video/mov,
					// and any other value gives image/jpg.
					if (activity.selectedItems.get(0).type == 1) {
						it.setType("video/mov");
					} else {
						it.setType("image/jpg");
					}
					it.putExtra(Intent.EXTRA_STREAM, uris.get(0));
				} else {
					it = new Intent(Intent.ACTION_SEND_MULTIPLE);
					it.setType("*/*");
					it.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
				}

				activity.startActivity(Intent.createChooser(it, "Share"));
			}
		}
	}
}
