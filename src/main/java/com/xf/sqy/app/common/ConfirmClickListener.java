/*
 * On confirmation, closes the dialog and runs one ConvertTask over the converter's file list on a
 * fresh single-thread executor, storing both the executor and its Future on the converter.
 */
package com.xf.sqy.app.common;

import android.content.DialogInterface;

import java.util.concurrent.Executors;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final VideoConverter	converter;

	ConfirmClickListener(VideoConverter videoconverter) {
		converter = videoconverter;
	}

	public final void onClick(DialogInterface dialoginterface , int i) {
		dialoginterface.dismiss();
		converter.executor = Executors.newSingleThreadExecutor();
		converter.conversionTask = converter.executor.submit(new ConvertTask(converter) , null);
		converter.executor.shutdown(); // its thread ends with the task
	}
}
