/*
 * Connects to a camera, asks it to play back the recording at the event_time extra, and shows the
 * frames it sends. playbackState and playbackProgress are package-visible, and a
 * PlaybackTimeoutTask built with this activity is posted to run 30 seconds after the request.
 * onDestroy cancels that task, tells the camera to stop playing, and closes the session.
 */
package com.dratavex.device.cam;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;

/**
 * 录像回放: plays the camera's recording of one event; when no picture comes in time it says so.
 */
public class PlaybackActivity extends BaseActivity implements IRegisterIOTCListener {
	/** Waiting for the recording to start. */
	static final int STATE_WAITING = 3;
	/**
	 * 30000 ms, i.e. 30 seconds before the PlaybackTimeoutTask runs.
	 */
	private static final long TIMEOUT_MILLIS = 30000L;

	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	/**
	 * Set to STATE_WAITING once playback is requested; nothing in this class changes it
	 * afterwards.
	 */
	int playbackState;
	/** Frames shown so far; -1 until the first one. */
	int playbackProgress = -1;
	private CameraDevice camera;
	private int channel;
	private ImageView frameView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playback);
		initTitleBar();
		Bundle extras = getIntent().getExtras();
		long eventTime = extras.getLong("event_time");
		// The title shows the event time with kk hours, which run 1 to 24.
		showTitleText(String.valueOf(DateFormat.format("yyyy-MM-dd kk:mm:ss", eventTime)));
		channel = extras.getInt("camera_channel");
		frameView = findView(R.id.playback_frame);
		String uid = extras.getString("dev_uid");
		camera = new CameraDevice(extras.getString("dev_nickname"), uid, extras.getString("view_acc"), extras.getString("view_pwd"));
		camera.registerIOTCListener(this);
		camera.connect(uid);
		camera.start(channel, extras.getString("view_acc"), extras.getString("view_pwd"));
		// The start request names this channel and the event's time.
		camera.sendIOCtrl(channel, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL,
				AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(channel, AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_START, 0, eventTime));
		playbackState = STATE_WAITING;
		((TextView) findView(R.id.playback_status)).setText(R.string.connstus_connecting);
		// Removed in onDestroy, so if the activity is destroyed within 30 seconds the task never
		// runs.
		uiHandler.postDelayed(new PlaybackTimeoutTask(this), TIMEOUT_MILLIS);
	}

	@Override
	protected void onDestroy() {
		// Drops the pending timeout task and any frame or status updates not yet run, so none of
		// them touch the views after destruction.
		uiHandler.removeCallbacksAndMessages(null);
		// The stop request passes zero for the time.
		camera.sendIOCtrl(channel, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL,
				AVIOCTRLDEFs.SMsgAVIoctrlPlayRecord.parseContent(channel, AVIOCTRLDEFs.AVIOCTRL_RECORD_PLAY_STOP, 0, 0));
		camera.unregisterIOTCListener(this);
		camera.disconnect();
		super.onDestroy();
	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, final Bitmap bmp) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				// The first frame takes progress from -1 to 0, so -1 means no frame has arrived
				// yet.
				playbackProgress++;
				frameView.setImageBitmap(bmp);
			}
		});
	}

	@Override
	public void receiveSessionInfo(Camera camera, final int resultCode) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				((TextView) findView(R.id.playback_status)).setText(resultCode == 2 ? R.string.connstus_connected
						: resultCode == 1 ? R.string.connstus_connecting : R.string.connstus_connection_failed);
			}
		});
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount,
			int incompleteFrameCount) {
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
	}
}
