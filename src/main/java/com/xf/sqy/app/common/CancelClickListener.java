/*
 * Closes the dialog it is attached to without starting a conversion, leaving the converter's state
 * untouched.
 */
package com.xf.sqy.app.common;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final VideoConverter	converter;

	CancelClickListener(VideoConverter videoconverter) {
		converter = videoconverter;
	}

	public final void onClick(DialogInterface dialoginterface , int i) {
		dialoginterface.dismiss();
	}
}
