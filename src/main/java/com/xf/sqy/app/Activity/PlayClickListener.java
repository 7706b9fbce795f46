/*
 * Handles the play button by choosing an action from the current file's name. MP4 files, and MOV
 * files when movSupported, play in the app, either from a complete local copy through the video
 * player or streamed from the camera with decode and audio tasks. Other MOV files open in an
 * outside viewer, and JPG files run a slideshow. Repeated clicks toggle pause and resume through
 * the activity's playing, videoPaused, streamPaused and slideshowPaused flags.
 */
package com.xf.sqy.app.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.xf.sqy.app.R;

import java.io.File;
import java.util.concurrent.Executors;

final class PlayClickListener implements View.OnClickListener
{
	final PbPhotoActivity activity;

	PlayClickListener(PbPhotoActivity activity){
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Clicks are ignored unless downloads are allowed, nothing is loading, the decoder is idle
		// and external storage is mounted, since local copies are looked up there.
		if (!this.activity.canDownload) {
			return;
		}
		if (this.activity.loadingView.getVisibility() == View.VISIBLE) {
			return;
		}
		if (!this.activity.decoderIdle) {
			return;
		}

		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return;
		}

		// Local copies are expected in this folder under the external storage root, under the
		// camera's file name.
		String destPath = Environment.getExternalStorageDirectory().toString() + "/启乐/";

		// The slider index picks a group, and that group's position keys mediaFiles.
		com.lannotix.wificam.sdk.type.CameraFile fileInfo = this.activity.mediaFiles.get((this.activity.fileGroups.get(this.activity.viewPager.getCurrentItem())).position);
		String fileName = fileInfo.getName();

		// Matching is by case-sensitive substring in this order. A name containing MP4 takes this
		// branch even if it also holds MOV, and a name like clip.Mov matches no branch, so the
		// click does nothing.
		if ((fileName.contains("MP4")) || (fileName.contains("mp4")) || ((this.activity.movSupported) && (fileName.contains("MOV")))) {
			File destFile = new File(destPath + fileName);
			if (destFile.exists()) {
				long fileSize = fileInfo.getSize();
				// A local file counts as complete only when its length equals fileInfo.getSize(). A
				// shorter copy is streamed from the camera instead.
				if (destFile.length() == fileSize) {
					// Fully downloaded: play the local copy
					if (!this.activity.playing) {
						// On the first click, playing is set and swiping locked before
						// prepareVideoPlayer runs on videoPath. Later clicks pause or start the
						// player according to isPlaying().
						this.activity.playButton.setBackgroundResource(R.drawable.bottom_pause);
						this.activity.playing = true;
						this.activity.viewPager.setSwipeEnabled(false);
						this.activity.videoPath = (destPath + fileName);
						this.activity.prepareVideoPlayer();
					} else if (this.activity.videoPlayer.isPlaying()) {
						this.activity.playButton.setBackgroundResource(R.drawable.bottom_video_play_a);
						this.activity.videoPaused = true;
						this.activity.videoPlayer.pause();
					} else {
						this.activity.playButton.setBackgroundResource(R.drawable.bottom_pause);
						this.activity.videoPaused = false;
						this.activity.videoPlayer.start();
					}
				}
				else if (!this.activity.playing) {
					// Flags are set before startPlayback and rolled back on failure, so a failed
					// start leaves the pager swipeable and the next click tries again.
					this.activity.playing = true;
					this.activity.streamPaused = false;
					this.activity.viewPager.setSwipeEnabled(false);
					if (!this.activity.playbackController.startPlayback(fileInfo)) {
						this.activity.playing = false;
						this.activity.viewPager.setSwipeEnabled(true);
						Log.d("mira", "fail to create");
					} else {
						this.activity.playButton.setBackgroundResource(R.drawable.bottom_pause);
						// Two pool threads let video decoding and audio playback run at once.
						// VideoDecodeRunnable's constructor runs here, on this thread, before its
						// task is queued.
						this.activity.decodeExecutor = Executors.newFixedThreadPool(2);
						this.activity.videoFuture = this.activity.decodeExecutor.submit(new VideoDecodeRunnable(this.activity), null);
						this.activity.audioFuture = this.activity.decodeExecutor.submit(new AudioPlayThread(this.activity, (byte) 0), null);
						this.activity.startPlaybackTimer();
					}
				}
				else if (!this.activity.streamPaused)
				{
					// streamPaused and the button image change only when the controller call
					// succeeds, so a failed pause or resume leaves both as they were.
					if (!this.activity.playbackController.pausePlayback()) {
						Log.d("mira", "fail to pause");
					} else {
						this.activity.streamPaused = true;
						this.activity.playButton.setBackgroundResource(R.drawable.bottom_video_play_a);
					}
				} else if (!this.activity.playbackController.resumePlayback()) {
					Log.d("mira", "fail to resume");
				} else {
					this.activity.streamPaused = false;
					this.activity.playButton.setBackgroundResource(R.drawable.bottom_pause);
				}
			} else if (!this.activity.playing) {
				// Not on the device: stream it from the camera
				this.activity.playing = true;
				this.activity.streamPaused = false;
				this.activity.viewPager.setSwipeEnabled(false);
				if (!this.activity.playbackController.startPlayback(fileInfo)) {
					this.activity.playing = false;
					this.activity.viewPager.setSwipeEnabled(true);
					Log.d("mira", "fail to create");
				} else {
					this.activity.playButton.setBackgroundResource(R.drawable.bottom_pause);
					this.activity.decodeExecutor = Executors.newFixedThreadPool(2);
					this.activity.videoFuture = this.activity.decodeExecutor.submit(new VideoDecodeRunnable(this.activity), null);
					this.activity.audioFuture = this.activity.decodeExecutor.submit(new AudioPlayThread(this.activity, (byte) 0), null);
					this.activity.startPlaybackTimer();
				}
			}
			else if (!this.activity.streamPaused)
			{
				if (!this.activity.playbackController.pausePlayback()) {
					Log.d("mira", "fail to pause");
				} else {
					this.activity.streamPaused = true;
					this.activity.playButton.setBackgroundResource(R.drawable.bottom_video_play_a);
				}
			} else if (!this.activity.playbackController.resumePlayback()) {
				Log.d("mira", "fail to resume");
			} else {
				this.activity.streamPaused = false;
				this.activity.playButton.setBackgroundResource(R.drawable.bottom_pause);
			}

		}
		else if (fileName.contains("MOV"))
		{
			File destFile = new File(destPath + fileName);

			if (destFile.exists()) {
				// The local file opens through a system chooser with the type video/mov.
				Intent theIntent = new Intent(Intent.ACTION_VIEW);
				theIntent.setDataAndType(Uri.fromFile(destFile), "video/mov");
				this.activity.startActivity(Intent.createChooser(theIntent, this.activity.getTitle()));
			}
			else
			{
				Toast.makeText(this.activity, R.string.gallery_download_video_notice, Toast.LENGTH_SHORT).show();
			}

		}
		else if (fileName.contains("JPG"))
		{
			if (!this.activity.playing) {
				// The slideshow thread sets playing itself, so this click only starts it. Later
				// clicks flip slideshowPaused, which the thread polls every 20 ms.
				this.activity.slideshowThread = new Thread(new SlideshowRunnable(this));
				this.activity.slideshowThread.start();
				this.activity.playButton.setBackgroundResource(R.drawable.slideshow_pause);
			} else if (this.activity.slideshowPaused) {
				Log.d("mira", "run again");
				this.activity.slideshowPaused = false;
				this.activity.playButton.setBackgroundResource(R.drawable.slideshow_pause);
			} else if (this.activity.playing) {
				Log.d("mira", "pause");
				this.activity.slideshowPaused = true;
				this.activity.playButton.setBackgroundResource(R.drawable.slideshow_play);
			}
		}
	}
}
