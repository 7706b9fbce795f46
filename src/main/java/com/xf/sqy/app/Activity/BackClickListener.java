/*
 * Handles the viewer's back button. It ignores clicks while loading and stops any playback. It
 * then tears down background page loading and pending handler messages before closing the
 * activity.
 */
package com.xf.sqy.app.Activity;

import android.util.Log;
import android.view.View;

import java.util.concurrent.TimeUnit;

final class BackClickListener implements View.OnClickListener
{
	final PbPhotoActivity activity;

	BackClickListener(PbPhotoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (this.activity.loadingView.getVisibility() == View.VISIBLE) {
			Log.d("mira", "[INFO] loading return");
			return;
		}
		// While playing, the overlay or the video controls decide which message is sent, and the
		// teardown below still runs afterwards.
		if (this.activity.playing) {
			if (this.activity.overlayView.getVisibility() == View.VISIBLE)
				this.activity.sendMessage(12, 0, 0, null);
			else if (this.activity.videoControlView.getVisibility() == View.VISIBLE) {
				this.activity.videoPlayer.stop();
				this.activity.sendMessage(13, 0, 0, null);
			}
		}
		// Emptying the queue ends PbPhotoPageLoader, which loops only while the queue has entries.
		this.activity.pendingQueue.clear();

		if ((this.activity.loadFuture != null) && (!this.activity.loadFuture.isDone())) {
			this.activity.loadFuture.cancel(true);
		}

		// Shutdown gives a running load up to 500 ms before shutdownNow interrupts it. An
		// interrupt during the wait also forces shutdownNow and restores the caller's interrupt
		// flag.
		if (this.activity.loadExecutor != null) {
			this.activity.loadExecutor.shutdown();
			try {
				if (!this.activity.loadExecutor.awaitTermination(500L, TimeUnit.MILLISECONDS))
					this.activity.loadExecutor.shutdownNow();
			} catch (InterruptedException e) {
				this.activity.loadExecutor.shutdownNow();
				Thread.currentThread().interrupt();
			}
		}
		this.activity.releaseResources();
		// Each removal drops only queued messages with that code whose obj is the matching token,
		// so they are not handled after finish.
		if (this.activity.loadToken != null)
			this.activity.messageHandler.removeMessages(70, this.activity.loadToken);
		if (this.activity.retryToken != null)
			this.activity.messageHandler.removeMessages(69, this.activity.retryToken);
		if (this.activity.cancelToken != null)
			this.activity.messageHandler.removeMessages(67, this.activity.cancelToken);
		this.activity.finish();
	}
}
