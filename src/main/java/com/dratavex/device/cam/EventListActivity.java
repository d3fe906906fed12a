/*
 * Opens its own connection to one camera and, for every event report it sends, stores the time and
 * type in reported, newest arrival first. showEvents rebuilds the visible strings and their times
 * from reported using the current search filter, which SearchEventActivity sets through
 * onActivityResult. Tapping a row opens PlaybackActivity with this screen's extras plus that
 * event's time. Camera callbacks are posted to uiHandler, so reported, events and the adapter
 * change only on the main thread.
 */
package com.dratavex.device.cam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件记录: connects to one camera and lists the events (motion, alarm ...) it reports, newest first.
 */
public class EventListActivity extends BaseActivity implements IRegisterIOTCListener {
	/** The camera's event report, parsed as the camera list does: time, then channel at 12 and type at 16. */
	private static final int IOTYPE_EVENT_REPORT = 8191;
	/**
	 * Request code for SearchEventActivity; only its RESULT_OK reply changes the filter.
	 */
	private static final int REQUEST_SEARCH = 1;

	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	/** Every event reported: time and type. */
	private final List<long[]> reported = new ArrayList<long[]>();
	/** The ones shown: those of the search (by default all). */
	private final List<String> events = new ArrayList<String>();
	/** Times of the events shown, in the same order. */
	private final List<Long> eventTimes = new ArrayList<Long>();
	/**
	 * 0 means any type; the value is compared with the second slot of each reported entry, which
	 * holds {millis, type} with the type widened to long.
	 */
	private int searchType;
	/**
	 * Open bounds by default, so every time passes until a search sets them.
	 */
	private long searchStart = Long.MIN_VALUE;
	private long searchStop = Long.MAX_VALUE;
	private ArrayAdapter<String> adapter;
	private CameraDevice camera;
	private int channel;
	private TextView statusView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_list);
		initTitleBar();
		Bundle extras = getIntent().getExtras();
		showTitleText(extras.getString("dev_nickname"));
		channel = extras.getInt("camera_channel");
		statusView = findView(R.id.event_list_status);
		ListView list = findView(R.id.event_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, events);
		list.setAdapter(adapter);
		list.setEmptyView(findView(R.id.event_list_empty));
		findView(R.id.event_list_search).setOnClickListener(this);
		list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(EventListActivity.this, PlaybackActivity.class);
				intent.putExtras(getIntent().getExtras());
				// eventTimes and events are filled together in showEvents, so position picks the
				// time of the tapped row.
				intent.putExtra("event_time", eventTimes.get(position));
				startActivity(intent);
			}
		});
		String uid = extras.getString("dev_uid");
		camera = new CameraDevice(extras.getString("dev_nickname"), uid, extras.getString("view_acc"), extras.getString("view_pwd"));
		// Listener registered before connect so the first session state and reports are not
		// missed.
		camera.registerIOTCListener(this);
		statusView.setText(R.string.connstus_connecting);
		camera.connect(uid);
		camera.start(channel, extras.getString("view_acc"), extras.getString("view_pwd"));
	}

	@Override
	protected void onDestroy() {
		// Listener removed before disconnect so no more reports are posted for this screen.
		camera.unregisterIOTCListener(this);
		camera.disconnect();
		super.onDestroy();
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int type, byte[] data) {
		// Reports under 20 bytes are dropped, since the type is read as four bytes from offset 16.
		if (type != IOTYPE_EVENT_REPORT || data == null || data.length < 20) {
			return;
		}
		// The first eight bytes hold the STimeDay time.
		byte[] time = new byte[8];
		System.arraycopy(data, 0, time, 0, 8);
		// STimeDay's month comes one late, so one is taken off as on the camera list.
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		calendar.setTimeInMillis(new AVIOCTRLDEFs.STimeDay(time).getTimeInMillis());
		calendar.add(java.util.Calendar.MONTH, -1);
		final long millis = calendar.getTimeInMillis();
		final int eventType = Packet.byteArrayToInt_Little(data, 16);
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				// Added at index 0, so the order is by arrival, newest first, not sorted by the
				// reported time.
				reported.add(0, new long[] { millis, eventType });
				showEvents();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.event_list_search) {
			Intent intent = new Intent(this, SearchEventActivity.class);
			intent.putExtra("dev_uid", getIntent().getStringExtra("dev_uid"));
			// Only the UID is passed; the search screen returns event_type, start_time and
			// stop_time.
			startActivityForResult(intent, REQUEST_SEARCH);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
			searchType = data.getIntExtra("event_type", 0);
			// Missing extras fall back to type 0 and open bounds, the same as no filter.
			searchStart = data.getLongExtra("start_time", Long.MIN_VALUE);
			searchStop = data.getLongExtra("stop_time", Long.MAX_VALUE);
			showEvents();
		}
	}

	/** The reported events of the searched type (0: all) and time, newest first. */
	private void showEvents() {
		events.clear();
		eventTimes.clear();
		for (long[] event : reported) {
			// Both bounds are inclusive: with searchStart 1000 and searchStop 2000, an event at
			// 2000 is shown and one at 2001 is not.
			if ((searchType == 0 || event[1] == searchType) && event[0] >= searchStart && event[0] <= searchStop) {
				events.add(DateFormat.format("yyyy-MM-dd kk:mm:ss", event[0]) + "  "
						+ CamMainActivity.getEventTypeName(this, (int) event[1], false));
				eventTimes.add(event[0]);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void receiveSessionInfo(Camera camera, final int resultCode) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				// 2 means connected, 1 connecting, and any other code failed, as on the Wi-Fi
				// screen.
				statusView.setText(resultCode == 2 ? R.string.connstus_connected : resultCode == 1
						? R.string.connstus_connecting : R.string.connstus_connection_failed);
			}
		});
	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, android.graphics.Bitmap bmp) {
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount,
			int incompleteFrameCount) {
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
	}
}
