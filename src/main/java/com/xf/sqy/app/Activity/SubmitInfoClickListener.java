/*
 * Sends the typed Wi-Fi details to the camera as the SSID and the password, each ended by CRLF;
 * for example, "cam" and "12345678" give "cam\r\n12345678\r\n". It then hides both keyboards and
 * the dialog.
 */
package com.xf.sqy.app.Activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SubmitInfoClickListener implements View.OnClickListener {
	final Main main;

	SubmitInfoClickListener(Main main) {
		this.main = main;
	}

	@Override
	public final void onClick(View view) {
		main.wifiInfo = (main.ssidInput.getText().toString() + "\r\n"
				+ main.passwordInput.getText().toString() + "\r\n");
		main.cameraSettings.setWifiInfo(main.wifiInfo);
		InputMethodManager imm = (InputMethodManager) main
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				main.ssidInput.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(
				main.passwordInput.getWindowToken(), 0);
		main.wifiDialog.setVisibility(View.GONE);
	}
}
