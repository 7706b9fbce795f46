/*
 * Toggles a custom camera address on the start screen. When checked, the address saved under "ip"
 * in the "data" preferences, or else the current global one, is applied and shown; when unchecked,
 * a fixed default address is restored and the field is hidden.
 */
package com.xf.sqy.app.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

final class AppStartIpSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final AppStart appStart;

    AppStartIpSwitchListener(AppStart appStart) {
        this.appStart = appStart;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            SharedPreferences sharedPreferences = appStart.getSharedPreferences("data", Context.MODE_PRIVATE);
            String ip_address = sharedPreferences.getString("ip", null);
            Log.d("sam", "ip get=" + ip_address);

            // A null or empty saved value leaves the global address unchanged and only displays
            // it.
            if (ip_address != null && !ip_address.isEmpty()) {
                appStart.globalApp.setIpAddress(ip_address);
                appStart.ipAddress.setText(ip_address);
            } else {
                appStart.ipAddress.setText(appStart.globalApp.getIpAddress());
            }
            appStart.ipAddress.setVisibility(View.VISIBLE);
        } else {
            // Unchecking always overwrites the global address with the built-in default,
            // discarding any custom one.
            appStart.globalApp.setIpAddress("192.168.1.1");
            appStart.ipAddress.setVisibility(View.GONE);
        }
    }
}
