package com.xf.sqy.app.Activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordLengthWatcher implements TextWatcher {
	final Main main;

	PasswordLengthWatcher(Main paramMain) {
		this.main = paramMain;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
		// The confirm button works only while the password is exactly 8 characters. Shorter or
		// longer input disables it and sets the disabled text colour.
		if (this.main.passwordInput.getText().length() == 8) {
			this.main.wifiConfirmButton.setTextColor(-13487566);
			this.main.wifiConfirmButton.setClickable(true);
		} else {
			this.main.wifiConfirmButton.setTextColor(-5197648);
			this.main.wifiConfirmButton.setClickable(false);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}
}
