/*
 * Runs as a two-step picker callback. The date dialog appends yyyyMMdd to a shared builder and
 * opens a 24-hour time dialog with this same object as its listener. That callback appends
 * THHmm00, sends the whole string to cameraParams and refreshes the list.
 */
package com.xf.sqy.app.settings2;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * Takes the picked date, then asks the time of day from the camera's hour and minute, and sends both in
 * the form getDateTime gives, yyyyMMddTHHmmss (the seconds of a picked time are 00).
 */
final class DateSetListener implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * hourOfDay and minute only seed the time dialog. The builder must start empty because both
     * callbacks append to it; for example, picker month 2 is written as 03, and 14:07 is written
     * as T140700.
     */
    DateSetListener(SettingView settingView, StringBuilder dateTime, int hourOfDay, int minute, int second) {
        this.settingView = settingView;
        this.dateTime = dateTime;
        this.hourOfDay = hourOfDay;
        this.minute = minute;
    }

    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// The picker counts months from zero.
		dateTime.append(String.format(Locale.US, "%04d%02d%02d", year, month + 1, dayOfMonth));
		// Passing this as the listener makes onTimeSet below finish the string that onDateSet
		// began.
		new TimePickerDialog(settingView.context, this, hourOfDay, minute, true).show();
    }

    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		dateTime.append(String.format(Locale.US, "T%02d%02d00", hourOfDay, minute));
		settingView.cameraParams.setDateTime(dateTime.toString());

		settingView.extras = SettingView.buildExtras(settingView);
		if (settingView.adapter != null) {
			settingView.adapter.notifyDataSetChanged();
		}
    }

    /**
     * Both callbacks share this builder, so a second date pick on the same object appends after
     * the first string.
     */
    private final StringBuilder dateTime;
    private final int hourOfDay;
    private final int minute;
    final SettingView settingView;
}
