/*
 * Closes the IP entry panel without saving anything: hides ipEdit and asks the input method
 * service to drop the soft keyboard.
 */
package com.xf.sqy.app.Activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 点击关闭输入板（不保存）
 */
final class HideInputClickListener implements View.OnClickListener {
    final AppStart appStart;

    HideInputClickListener(AppStart appstart) {
        appStart = appstart;
    }

    @Override
    public final void onClick(View view) {
        appStart.ipEdit.setVisibility(View.GONE);
        // The hide request is sent with the window token of each of the four fields in turn, so it
        // names the window whichever field held focus.
        InputMethodManager imm = (InputMethodManager) appStart.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(appStart.ipGroup1.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(appStart.ipGroup2.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(appStart.ipGroup3.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(appStart.ipGroup4.getWindowToken(), 0);
    }
}
