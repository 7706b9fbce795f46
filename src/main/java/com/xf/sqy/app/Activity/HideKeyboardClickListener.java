/*
 * Closes the Wi-Fi entry dialog without submitting. It hides the soft keyboard for both the SSID
 * and password fields, then disables the confirm button and hides the dialog, so the dialog opens
 * again (message 4121) with confirm unclickable.
 */
package com.xf.sqy.app.Activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardClickListener implements View.OnClickListener {
	final Main main;

	HideKeyboardClickListener(Main main) {
		this.main = main;
	}

	@Override
	public final void onClick(View view) {
		InputMethodManager imm = (InputMethodManager) this.main
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.main.ssidInput.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(this.main.passwordInput.getWindowToken(), 0);
		this.main.wifiConfirmButton.setTextColor(-5197648);
		this.main.wifiConfirmButton.setClickable(false);
		this.main.wifiDialog.setVisibility(View.GONE);

	}
}
