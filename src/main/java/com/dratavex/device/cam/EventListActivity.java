package com.dratavex.device.cam;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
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

	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private final List<String> events = new ArrayList<String>();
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
		String uid = extras.getString("dev_uid");
		camera = new CameraDevice(extras.getString("dev_nickname"), uid, extras.getString("view_acc"), extras.getString("view_pwd"));
		camera.registerIOTCListener(this);
		statusView.setText(R.string.connstus_connecting);
		camera.connect(uid);
		camera.start(channel, extras.getString("view_acc"), extras.getString("view_pwd"));
	}

	@Override
	protected void onDestroy() {
		camera.unregisterIOTCListener(this);
		camera.disconnect();
		super.onDestroy();
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int type, byte[] data) {
		if (type != IOTYPE_EVENT_REPORT || data == null || data.length < 20) {
			return;
		}
		byte[] time = new byte[8];
		System.arraycopy(data, 0, time, 0, 8);
		final long millis = new AVIOCTRLDEFs.STimeDay(time).getTimeInMillis();
		final int eventType = Packet.byteArrayToInt_Little(data, 16);
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				events.add(0, DateFormat.format("yyyy-MM-dd kk:mm:ss", millis) + "  "
						+ CamMainActivity.getEventTypeName(EventListActivity.this, eventType, false));
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void receiveSessionInfo(Camera camera, final int resultCode) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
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
