/*
 * Runs the conversion's UI work on the thread whose Looper it was created on, chosen by
 * message.what. 1 creates a progress dialog, 2 shows it as non-cancelable with a processing text,
 * and 3 dismisses it. 4 dismisses it and shows a toast, and 5 shows a not-enough-space toast.
 * ConvertTask sends 2, 5 and 4.
 */
package com.xf.sqy.app.common;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.xf.sqy.app.R;

final class ProgressMessageHandler extends Handler {
	final VideoConverter	converter;

	ProgressMessageHandler(VideoConverter videoconverter) {
		super();
		converter = videoconverter;
	}

	public final void handleMessage(Message message) {
		switch ( message.what ) {
		case 1:
			converter.progressDialog = new ProgressDialog(converter.context);
			return;

		// Expects progressDialog to be set already, by case 1 or by showStartDialog.
		case 2:
			converter.progressDialog.setCancelable(false);
			converter.progressDialog.setMessage(converter.context.getResources().getString(R.string.dialog_processing));
			converter.progressDialog.show();
			return;

		case 3:
			converter.progressDialog.dismiss();
			return;

		case 4:
			converter.progressDialog.dismiss();
			converter.toast = Toast.makeText(converter.context , R.string.dialog_download_check , Toast.LENGTH_SHORT);
			converter.toast.show();
			break;

		case 5:
			converter.toast = Toast.makeText(converter.context , R.string.stream_error_not_enough_space , Toast.LENGTH_SHORT);
			converter.toast.show();
			break;
		}
	}

}
