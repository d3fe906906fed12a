/*
 * Lets the user pick one date on a calendar view; the back button closes the screen through its
 * own listener.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;

public class DateSelectActivity extends Activity {

	public static final String DATE_TO_LONG = "date_to_long";

	private TextView titleText;
	private ImageButton backButton;
	CalendarPickerView calendarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_select_layout);
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleText.setText("选择日期");
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		backButton.setOnClickListener(new DateSelectCloseListener(this));

		// Selectable dates run from now up to one year ahead, in single-selection mode with today
		// preselected. Each pick is passed to DateSelectCalendarListener.
		final Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);

		calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);

		calendarView
				.init(new Date(), nextYear.getTime())
				.inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(new Date());

		calendarView.setOnDateSelectedListener(new DateSelectCalendarListener(this));
	}

}
