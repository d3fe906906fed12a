/*
 * Opens a date picker set to today's date and hands the chosen date to the listener given at
 * construction.
 */
package com.dratavex.device.cam;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class EndDateClickListener implements View.OnClickListener {
  final SearchEventActivity activity;
  final DatePickerDialog.OnDateSetListener listener;

  EndDateClickListener(SearchEventActivity activity, DatePickerDialog.OnDateSetListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  public void onClick(View view) {
    Calendar calendar = Calendar.getInstance();
    // Indexes 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, matching
    // what the dialog expects.
    DatePickerDialog datePickerDialog = new DatePickerDialog(this.activity, this.listener, calendar.get(1), calendar.get(2), calendar.get(5));
    datePickerDialog.show();
  }
}
