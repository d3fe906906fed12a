package com.dratavex.device.cam;

import android.app.TimePickerDialog;
import android.widget.Button;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Applies a picked end time to the end's current date. A time before the start is ignored, and
 * neither the calendar nor the button changes.
 */
class SearchEndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
  final SearchEventActivity activity;
  final Button button;
  final SimpleDateFormat format;

  SearchEndTimeSetListener(SearchEventActivity activity, Button button, SimpleDateFormat format) {
    this.activity = activity;
    this.button = button;
    this.format = format;
  }

  @Override
  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    // The check runs on a fresh calendar, so a rejected pick leaves stopCalendar as it was. An end
    // equal to the start is accepted.
    Calendar c = Calendar.getInstance();
    c.set(this.activity.stopCalendar.get(Calendar.YEAR),
        this.activity.stopCalendar.get(Calendar.MONTH),
        this.activity.stopCalendar.get(Calendar.DATE), hourOfDay, minute, 0);
    // the end time may not lie before the start
    if (!(c.after(this.activity.startCalendar) || c.equals(this.activity.startCalendar))) return;
    // This set keeps stopCalendar's seconds, whereas the candidate above zeroed them.
    this.activity.stopCalendar.set(this.activity.stopCalendar.get(Calendar.YEAR),
        this.activity.stopCalendar.get(Calendar.MONTH),
        this.activity.stopCalendar.get(Calendar.DATE), hourOfDay, minute);
    this.button.setText(this.format.format(this.activity.stopCalendar.getTime()));
  }
}
