package com.dratavex.device.cam;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Applies a picked end date while keeping the end's hour and minute. A date that would put the end
 * before the start is ignored, and neither the calendar nor the button changes.
 */
class SearchDateSetListener implements DatePickerDialog.OnDateSetListener {
  final SearchEventActivity activity;
  final Button button;
  final SimpleDateFormat format;

  SearchDateSetListener(SearchEventActivity activity, Button button, SimpleDateFormat format) {
    this.activity = activity;
    this.button = button;
    this.format = format;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    // The check runs on a fresh calendar, so a rejected pick leaves stopCalendar untouched. An end
    // equal to the start counts as valid.
    Calendar c = Calendar.getInstance();
    c.set(year, monthOfYear, dayOfMonth, 
        this.activity.stopCalendar.get(Calendar.HOUR_OF_DAY), 
        this.activity.stopCalendar.get(Calendar.MINUTE), 0);
    // the end date may not lie before the start
    if (!(c.after(this.activity.startCalendar) || c.equals(this.activity.startCalendar))) return;
    this.activity.stopCalendar.set(year, monthOfYear, dayOfMonth, 
        this.activity.stopCalendar.get(Calendar.HOUR_OF_DAY), 
        this.activity.stopCalendar.get(Calendar.MINUTE), 0);
    this.button.setText(this.format.format(this.activity.stopCalendar.getTime()));
  }
}
