/*
 * Saves the four IP fields as one dotted address: stores it in globalApp, writes it to the private
 * data preferences under ip, hides the panel and keyboard, and shows it in the ipAddress view.
 */
package com.xf.sqy.app.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 点击保存输入的IP地址并关闭输入板
 */
final class SaveIpClickListener implements View.OnClickListener {
    final AppStart appStart;

    SaveIpClickListener(AppStart appstart) {
        appStart = appstart;
    }

    @Override
    public final void onClick(View view) {
        String newIp = appStart.ipGroup1.getText().toString() +
                "." +
                appStart.ipGroup2.getText().toString() +
                "." +
                appStart.ipGroup3.getText().toString() +
                "." +
                appStart.ipGroup4.getText().toString();

        appStart.globalApp.setIpAddress(newIp);

        SharedPreferences settings = appStart.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("ip", newIp);
        // commit writes synchronously on this thread, so the value is stored before the panel
        // closes.
        editor.commit();

        appStart.ipEdit.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) appStart.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(appStart.ipGroup1.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(appStart.ipGroup2.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(appStart.ipGroup3.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(appStart.ipGroup4.getWindowToken(), 0);

        appStart.ipAddress.setText(newIp);
    }
}
