package com.xf.sqy.app.settings2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * Sends the picked date with the camera's time of day back in the form getDateTime gives,
 * yyyyMMddTHHmmss.
 */
final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    DateSetListener(SettingView settingView, StringBuilder dateTime, int hourOfDay, int minute, int second) {
        this.settingView = settingView;
        this.dateTime = dateTime;
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.second = second;
    }

    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// The picker counts months from zero.
		dateTime.append(String.format(Locale.US, "%04d%02d%02dT%02d%02d%02d", year, month + 1, dayOfMonth,
				hourOfDay, minute, second));
		settingView.cameraParams.setDateTime(dateTime.toString());

		settingView.extras = SettingView.buildExtras(settingView);
		if (settingView.adapter != null) {
			settingView.adapter.notifyDataSetChanged();
		}
    }

    private final StringBuilder dateTime;
    private final int hourOfDay;
    private final int minute;
    private final int second;
    final SettingView settingView;
}
