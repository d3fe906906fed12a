/*
 * Builds a list of five fixed choices followed by this camera's saved custom searches, read from
 * the search history table newest first. List taps go to SearchEventItemClickListener; the custom
 * choice opens a dialog whose type spinner, four date and time buttons, OK and cancel are wired to
 * separate listener classes that share state through the package-visible fields. eventType,
 * startCalendar and stopCalendar hold the dialog's current choice and are reset each time it
 * opens, while searchRecords keeps the same order as the list rows after the five fixed ones.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.utils.DBOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 事件搜索: picks the events to show: the last hour, 12 hours, day or week, a custom range and
 * type, or one of this camera's earlier custom searches. The choice goes back as the result
 * (event_type, start_time, stop_time).
 */
public class SearchEventActivity extends BaseActivity {
	/**
	 * The spinner shows these names in this order, so position 0 is the all-types entry that
	 * eventType is reset to.
	 */
	private static final int[] EVENT_TYPES = { R.string.evttype_all, R.string.evttype_motion_detection, R.string.evttype_video_lost,
			R.string.evttype_io_alarm, R.string.evttype_motion_pass, R.string.evttype_video_resume, R.string.evttype_io_alarm_pass };

	String deviceUid;
	int eventType;
	final Calendar startCalendar = Calendar.getInstance();
	final Calendar stopCalendar = Calendar.getInstance();
	/**
	 * Row i + 5 of the list is searchRecords.get(i), since the five fixed items come first; e.g.
	 * the sixth row is the newest saved search.
	 */
	final List<SearchRecord> searchRecords = new ArrayList<SearchRecord>();

	/** One earlier custom search of this camera. */
	static class SearchRecord {
		final int eventType;
		final long startTime;
		final long stopTime;

		SearchRecord(int eventType, long startTime, long stopTime) {
			this.eventType = eventType;
			this.startTime = startTime;
			this.stopTime = stopTime;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_event);
		initTitleBar();
		showTitleText("搜索事件");
		deviceUid = getIntent().getStringExtra("dev_uid");
		List<String> items = new ArrayList<String>();
		items.add("一小时内");
		items.add("12小时内");
		items.add("一天内");
		items.add("一周内");
		items.add("自定义");
		loadSearchRecords();
		// Each saved search shows as its type name, then its range to the minute, written start ~
		// stop.
		for (SearchRecord record : searchRecords) {
			items.add(CamMainActivity.getEventTypeName(this, record.eventType, true) + "  "
					+ DateFormat.format("yyyy-MM-dd kk:mm", record.startTime) + " ~ "
					+ DateFormat.format("yyyy-MM-dd kk:mm", record.stopTime));
		}
		ListView list = findView(R.id.search_event_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(new SearchEventItemClickListener(this));
	}

	/** This camera's earlier custom searches, newest first. */
	private void loadSearchRecords() {
		Cursor cursor = DBOpenHelper.getDatabase(this).query(DBOpenHelper.TABLE_SEARCH_HISTORY,
				new String[] { "search_event_type", "search_start_time", "search_stop_time" }, "dev_uid = ?",
				new String[] { String.valueOf(deviceUid) }, null, null, "_id DESC");
		try {
			while (cursor.moveToNext()) {
				searchRecords.add(new SearchRecord(cursor.getInt(0), cursor.getLong(1), cursor.getLong(2)));
			}
		} finally {
			// Closed in finally so the cursor is released even if reading a row throws.
			cursor.close();
		}
	}

	/** 自定义: event type, start and stop date and time. */
	void showCustomSearchDialog() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
		// Each time the dialog opens the range resets to one hour before now up to now and the
		// type to all; earlier picks in the dialog are dropped.
		startCalendar.setTimeInMillis(System.currentTimeMillis());
		// Subtracting an hour rolls the date back too, e.g. 00:30 becomes 23:30 of the previous
		// day.
		startCalendar.add(Calendar.HOUR_OF_DAY, -1);
		stopCalendar.setTimeInMillis(System.currentTimeMillis());
		eventType = 0;

		Spinner typeSpinner = new Spinner(this);
		List<CharSequence> types = new ArrayList<CharSequence>();
		for (int type : EVENT_TYPES) {
			types.add(getText(type));
		}
		ArrayAdapter<CharSequence> typeAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, types);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(typeAdapter);
		typeSpinner.setOnItemSelectedListener(new SearchEventSpinnerListener(this));

		Button startDate = button(dateFormat.format(startCalendar.getTime()));
		Button startTime = button(timeFormat.format(startCalendar.getTime()));
		Button stopDate = button(dateFormat.format(stopCalendar.getTime()));
		Button stopTime = button(timeFormat.format(stopCalendar.getTime()));
		// The start date listener also receives the stop date button and the date format.
		startDate.setOnClickListener(new StartDateClickListener(this,
				new SearchEventDateSetListener(this, startDate, dateFormat, stopDate, stopDate, dateFormat)));
		// Likewise the start time listener also receives the stop time button.
		startTime.setOnClickListener(new StartTimeClickListener(this, new SearchTimeSetListener(this, startTime, timeFormat, stopTime)));
		stopDate.setOnClickListener(new EndDateClickListener(this, new SearchDateSetListener(this, stopDate, dateFormat)));
		stopTime.setOnClickListener(new TimePickerClickListener(this, new SearchEndTimeSetListener(this, stopTime, timeFormat)));
		Button ok = button(getString(R.string.ok));
		Button cancel = button(getString(R.string.cancel));

		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(typeSpinner);
		content.addView(row(startDate, startTime));
		content.addView(row(stopDate, stopTime));
		content.addView(row(ok, cancel));
		// The dialog is created before OK and cancel get their listeners because both listeners
		// are given the dialog to close.
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("自定义").setView(content).create();
		ok.setOnClickListener(new SearchEventConfirmListener(this, dialog));
		cancel.setOnClickListener(new DialogDismissListener(this, dialog));
		dialog.show();
	}

	private Button button(String text) {
		Button button = new Button(this);
		button.setText(text);
		return button;
	}

	private LinearLayout row(View left, View right) {
		LinearLayout row = new LinearLayout(this);
		// Width 0 with weight 1 on each side splits the row into two equal halves.
		row.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		row.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return row;
	}
}
