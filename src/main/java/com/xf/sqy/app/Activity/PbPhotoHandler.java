/*
 * Dispatches PbPhotoActivity's messages by their what code and updates the activity's fields and
 * views. The codes cover download failure, progress and completion, delete success and failure,
 * and decoding a group's image. They also cover marking a page as loaded, showing a video frame,
 * and playback state, time and teardown. After a delete, the handler rebuilds fileGroups from the
 * remaining mediaFiles, drops the current page view, picks a page and restarts loading. Page-load
 * results arrive as code 1, with a PbPhotoIndex in obj and the page position in arg1.
 */
package com.xf.sqy.app.Activity;

import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.xf.sqy.app.ExtendComponent.DragImageView;
import com.xf.sqy.app.R;
import com.xf.sqy.app.common.AppLogger;
import com.xf.sqy.app.common.BitmapScaler;

import java.util.ArrayList;
import java.util.Collections;

final class PbPhotoHandler extends Handler {
	final PbPhotoActivity activity;

	PbPhotoHandler(PbPhotoActivity ac) {
		activity = ac;
	}

	@Override
	public final void handleMessage(Message msg) {
		PbPhotoIndex photoIndex = null;
		int what = msg.what;
		int arg1 = msg.arg1;
		// Any non-null obj is cast to PbPhotoIndex, so a message carrying a different object type
		// throws ClassCastException here.
		if (msg.obj != null) {
			photoIndex = (PbPhotoIndex) msg.obj;
		}
		switch (what) {
		case 2:
			AppLogger.i("[Normal] -- PbPhotoActivity: ", "receive _DOWNLOAD_PHOTO_ERR");
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			// downloadState returns to 1, as it does on completion in case 6. Case 5 applies
			// progress only while the state is 3.
			PbPhotoActivity.downloadState = 1;
			Toast.makeText(activity, R.string.dialog_download_fail, Toast.LENGTH_SHORT).show();
			break;
		case 3:
			break;
		case 4:
			AppLogger.i("[Normal] -- PbPhotoActivity: ", "receive:_DELETE_PHOTO_DONE");
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			// deletedFiles is removed before the groups are rebuilt, so every group index points
			// into the shortened mediaFiles list.
			activity.mediaFiles.removeAll(activity.deletedFiles);
			String groupPrefix = "XXXX";
			activity.fileGroups.clear();
			if (activity.mediaFiles.isEmpty()) {
			} else {
				for (int i1 = 0; i1 < activity.mediaFiles.size(); i1++) {
					String fileName = activity.mediaFiles.get(i1).getName();
					FileGroup fg = new FileGroup();
					// A name joins the previous group when it contains the current groupPrefix and
					// either both 'T' and 'JPG' or 'B'.
					if (fileName.contains(groupPrefix) && fileName.contains("T")
							&& fileName.contains("JPG")) {
						fg = activity.fileGroups.get(activity.fileGroups.size() - 1);
						fg.fileIndices.add(i1);
						activity.fileGroups.set(activity.fileGroups.size() - 1, fg);
					} else if (fileName.contains(groupPrefix) && fileName.contains("B")) {
						fg = activity.fileGroups.get(activity.fileGroups.size() - 1);
						fg.fileIndices.add(i1);
						activity.fileGroups.set(activity.fileGroups.size() - 1, fg);
					} else {
						// A new group takes the first four characters of its name as the prefix
						// and records its own index as position. MOV names get type 1, and
						// prefixes containing T or B get type 3. For example, 'AT01a.JPG' then
						// 'AT01b.JPG' form one type-3 group with position 0 and indices 0 and 1.
						groupPrefix = fileName.substring(0, 4);
						fg.position = i1;
						if(fileName.contains("MOV")){
							fg.type = 1;
						}else if(groupPrefix.contains("T")){
							fg.type = 3;
						}else if(groupPrefix.contains("B")){
							fg.type = 3;
						}
						fg.fileIndices = new ArrayList<Integer>();
						fg.fileIndices.add(i1);
						activity.fileGroups.add(fg);
					}
				}
			}
			// Reversing puts the last-built group first, so fileGroups runs opposite to mediaFiles
			// order.
			Collections.reverse(activity.fileGroups);
			activity.curPhotoIdx = activity.viewPager.getCurrentItem();
			// Exactly one page view is removed, the one at curPhotoIdx.
			activity.pageViews.remove(activity.curPhotoIdx);
			activity.pagerAdapter.notifyDataSetChanged();
			activity.viewPager.setAdapter(activity.pagerAdapter);
			// pageCount follows pageViews, not fileGroups.
			activity.pageCount = activity.pageViews.size();

			// With no pages left, the activity finishes and nothing below runs.
			if (activity.pageCount == 0) {
				activity.finish();
				break;
			}

			activity.refreshPageInfo();
			activity.onAllPagesLoaded();

			// to stay on the current one
			if (activity.pageCount == 1) {
				activity.curPhotoIdx = 0;
			} else if (activity.curPhotoIdx == activity.pageCount) {
				// Deleting the last page leaves curPhotoIdx equal to pageCount. For example,
				// position 4 with 4 pages left steps back to 3.
				activity.curPhotoIdx--;
			}
			activity.viewPager.setCurrentItem(activity.curPhotoIdx);

			// Any load in progress is cancelled and all three slots are reset to -1 before
			// loadPageAt runs.
			if (activity.loadFuture != null) {
				activity.loadFuture.cancel(true);
			}
			for (int j = 0; j < 3; j++) {
				activity.loadedSlots[j] = -1;
			}

			activity.loadPageAt(activity.curPhotoIdx);
			break;
		case 5:
			AppLogger.i("[Normal] -- PbPhotoActivity: ", "receive _DOWNLOAD_PHOTO_PROGRESS_NOTIFY");
			if (PbPhotoActivity.downloadState == 3) {
				activity.progressDialog.setProgress(msg.arg1);
			}
			break;
		case 6:
			AppLogger.i("[Normal] -- PbPhotoActivity: ", "receive DOWNLOAD_COMPLETED");
			// Unlike cases 2, 4 and 7, this case dismisses progressDialog without a null check, so
			// it expects the dialog to exist.
			activity.progressDialog.dismiss();
			if (activity.timer != null) {
				activity.timer.cancel();
			}
			PbPhotoActivity.downloadState = 1;
			Toast.makeText(activity, R.string.dialog_cancel_downloading_succeeded, Toast.LENGTH_SHORT).show();
			break;
		case 7:
			AppLogger.i("[Normal] -- PbPhotoActivity: ", "receive:_DELETE_FAILED");
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			Toast.makeText(activity, R.string.dialog_delete_failed_single, Toast.LENGTH_SHORT).show();
			break;
		case 8:
			int item = arg1;
			String filename = "";
			// arg1 picks a file within the current page's group. When arg1 equals the group's
			// size, the display wraps to the group's first file and the play icon resets. For
			// example, with 3 files, item 3 shows the file at fileIndices index 0.
			if (item == activity.fileGroups.get(activity.viewPager.getCurrentItem()).fileIndices.size()) {
				filename = activity.mediaFiles.get(
						activity.fileGroups.get(activity.viewPager.getCurrentItem()).fileIndices.get(0))
						.getName();
				activity.playButton.setBackgroundResource(R.drawable.slideshow_play);
			} else {
				filename = activity.mediaFiles
						.get(activity.fileGroups.get(activity.viewPager.getCurrentItem()).fileIndices
								.get(item)).getName();
			}

			// Files are read from 启乐/<first four characters of the name>/<name> under
			// external storage.
			String sdcardPath = Environment.getExternalStorageDirectory().toString() + "/启乐/";
			String filepath = sdcardPath + filename.substring(0, 4) + "/" + filename;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			activity.currentBitmap = BitmapFactory.decodeFile(filepath, options);
			options.inJustDecodeBounds = false;
			// The first decode reads only the bounds. The sample size is the image height divided
			// by three quarters of the screen width, so a height of 3000 on a 1080-wide screen
			// gives 3000/810 = 3.
			options.inSampleSize = options.outHeight / (activity.screenWidth * 3 / 4);
			activity.currentBitmap = BitmapFactory.decodeFile(filepath, options);
			// The decoded bitmap is cropped to screenWidth by three quarters of it, and the
			// decoded input is recycled. The result is then scaled to the screen width for
			// display.
			activity.currentBitmap = ThumbnailUtils.extractThumbnail(activity.currentBitmap,
					activity.screenWidth, activity.screenWidth * 3 / 4,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			View view = activity.pageViews.get(activity.viewPager.getCurrentItem());
			activity.currentImageView = (DragImageView) view.findViewById(R.id.photo);
			activity.currentImageView
					.setImageBitmap(BitmapScaler.scaleToWidth(activity.currentBitmap,
							activity.screenWidth));
			activity.currentImageView.setActivity(activity);
			activity.photoNameView.setText(filename.substring(filename.lastIndexOf("/") + 1) + "");
			break;
		case 1:
			// contains uses equals, which PbPhotoIndex does not override, so only the queued
			// object itself matches. Other results are dropped, but the empty-queue check below
			// still runs.
			if (arg1 >= 0 && activity.pendingQueue.contains(photoIndex)) {
				activity.markSlotLoaded(arg1);
				activity.pendingQueue.remove(photoIndex);

				view = activity.pageViews.get(arg1);
				if (view != null) {
					ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
					activity.currentImageView = (DragImageView) view.findViewById(R.id.photo);
					// The bitmap shown is activity.currentBitmap, scaled to the page view's
					// current width.
					activity.currentImageView
							.setImageBitmap(BitmapScaler
									.scaleToWidth(activity.currentBitmap, view.getWidth()));
					activity.currentImageView.setActivity(activity);
					progressBar.setVisibility(View.GONE);
				}
			}
			if (activity.pendingQueue.isEmpty()) {
				activity.onAllPagesLoaded();
			}
			break;
		case 9:
			activity.videoFrame.setImageBitmap(activity.frameBitmap);
			activity.showStreamOrDownload();
			break;

		case 16:
			activity.stopPlayback();
			Toast.makeText(activity, R.string.stream_error_play_fail, Toast.LENGTH_SHORT).show();
			// falls through to the default handling
		default:
			super.handleMessage(msg);
			break;

		case 15:
			activity.errorDialog.show();

			break;

		case 13:
			activity.stopPlayback();

			break;

		case 14:
			activity.updatePlayback();

			break;

		case 10:
			// Messages are ignored unless videoActive is set. arg1 1 sets the playing state. arg1
			// 2 clears it and swaps the pager for videoFrame.
			if (activity.videoActive) {
				if (msg.arg1 == 1) {
					activity.setPlaybackState(true);
					activity.videoPlaying = true;
				} else if (msg.arg1 == 2) {
					activity.setPlaybackState(false);
					activity.videoPlaying = false;
					activity.viewPager.setVisibility(View.GONE);
					activity.videoFrame.setVisibility(View.VISIBLE);
				}
			}

			break;

		case 11:
			// The stream time in arg1 is shown only while video is both active and playing.
			if (activity.videoActive && activity.videoPlaying) {
				activity.showStreamTime(msg.arg1);
			}

			break;

		case 12:
			// Tears down video and returns to the photo pager. PlaybackEndListener posts this
			// code on every event.
			activity.videoActive = false;
			activity.setPlaybackState(false);
			activity.playbackController.stopPlayback();

			activity.releaseVideo();
			activity.viewPager.setVisibility(View.VISIBLE);
			activity.videoFrame.setVisibility(View.GONE);
			activity.videoProgress.setVisibility(View.GONE);
			activity.playButton.setBackgroundResource(R.drawable.bottom_video_play_a);
			activity.viewPager.setSwipeEnabled(true);
			activity.playing = false;
			break;

		case 261:
			// The type is read from the first file of the group at curPhotoIdx. A video ends
			// playback and restores the video play icon. Otherwise, only type-3 groups end
			// playback, and they restore the slideshow icon.
			if (activity.mediaFiles.get(activity.fileGroups.get(activity.curPhotoIdx).position).getType()
					== com.lannotix.wificam.sdk.type.FileType.ICH_TYPE_VIDEO) {
				activity.finishPlayback();
				activity.playButton.setBackgroundResource(R.drawable.bottom_video_play_a);
				break;
			}
			if (activity.fileGroups.get(activity.curPhotoIdx).type == 3) {
				activity.finishPlayback();
				activity.playButton.setBackgroundResource(R.drawable.slideshow_play);
			}
			break;
		}
	}
}
