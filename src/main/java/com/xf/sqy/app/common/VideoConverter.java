/*
 * Entry point for converting a list of video paths. showStartDialog loads the ffmpeg binary, then
 * creates the progress dialog and handler and asks the user to confirm. Confirming hands the work
 * to ConvertTask on a background thread, which reads this object's fields directly and reports
 * back through the handler. idle is volatile because ffmpeg's callback and the worker thread share
 * it.
 */
package com.xf.sqy.app.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.xf.sqy.app.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class VideoConverter {
	Context			context;
	List			files;
	Handler			handler;
	ExecutorService	executor;
	Future			conversionTask;
	volatile boolean	idle		= true;
	FFmpeg			ffmpeg		= null;
	ProgressDialog	progressDialog	= null;
	Toast			toast;
	boolean			noAudio		= false;

	public VideoConverter(Context context , List files) {
		this.context = context;
		this.files = files;
	}

	public final void showStartDialog() {
		ffmpeg = FFmpeg.getInstance(context);
		try {
			ffmpeg.loadBinary(new NoOpListener(this));
		} catch ( FFmpegNotSupportedException e ) {
			// without ffmpeg there is nothing to offer
			Toast.makeText(context , e.getMessage() , Toast.LENGTH_LONG).show();
			return;
		}
		progressDialog = new ProgressDialog(context);
		// Created here so the handler binds to this thread's Looper, which ConvertTask relies on
		// to touch the UI.
		handler = new ProgressMessageHandler(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getResources().getString(R.string.dialog_download_convert_check));
		builder.setPositiveButton(R.string.gallery_cancel , new CancelClickListener(this));
		builder.setNegativeButton(R.string.ok , new ConfirmClickListener(this));

		AlertDialog alertDialog = builder.create();
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

}
