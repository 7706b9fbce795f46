/*
 * Watches the password field and makes the Wi-Fi confirm button clickable only when the text is
 * exactly 8 characters long. Any other length, such as 7 or 9, greys the button out again.
 */
package com.xf.sqy.app.Activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordLengthWatcher implements TextWatcher {
	final Main main;

	PasswordLengthWatcher(Main main) {
		this.main = main;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (this.main.passwordInput.getText().length() == 8) {
			this.main.wifiConfirmButton.setTextColor(-13487566);
			this.main.wifiConfirmButton.setClickable(true);
		} else {
			this.main.wifiConfirmButton.setTextColor(-5197648);
			this.main.wifiConfirmButton.setClickable(false);
		}
	}

	/**
	 * Only the final text is checked, so the other two callbacks are empty.
	 */
	@Override
	public final void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s,
			int start, int before, int count) {
	}
}
