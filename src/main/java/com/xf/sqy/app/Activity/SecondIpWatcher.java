package com.xf.sqy.app.Activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 限制ip输入区域输入内容
 */
final class SecondIpWatcher implements TextWatcher {
    final AppStart appStart;

    SecondIpWatcher(AppStart appstart) {
        appStart = appstart;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // If updateConfirmButton changes the text, this watcher fires again, so the result must settle
        // to a stable value.
        AppStart.updateConfirmButton(appStart, appStart.ipGroup2);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
