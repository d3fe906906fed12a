/*
 * Opens a camera session from the extras, shows incoming frames and session states, and saves the
 * shown picture as a JPEG on request. The camera library calls the listener methods from its own
 * threads, and each one posts to uiHandler so lastFrame and the views change only on the main
 * thread. lastFrame is shared by the display, saveSnapshot and finish, which returns it to the
 * caller with the device's ids and channel.
 */
package com.dratavex.device.cam;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.utils.DBOpenHelperTool;
import com.dratavex.utils.ToastUtils;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 实时画面: connects to one camera, shows its picture and connection state, and keeps snapshots.
 */
public class LiveViewActivity extends BaseActivity implements IRegisterIOTCListener {
	/**
	 * Bound to the main looper so work posted from the camera callbacks runs on the UI thread.
	 */
	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private CameraDevice camera;
	private String uuid;
	private String uid;
	private int channel;
	private ImageView frameView;
	private TextView statusView;
	/**
	 * Newest frame received; null until the first one arrives, so before then nothing can be saved
	 * or returned.
	 */
	private Bitmap lastFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_view);
		initTitleBar();
		Bundle extras = getIntent().getExtras();
		uuid = extras.getString("dev_uuid");
		uid = extras.getString("dev_uid");
		channel = extras.getInt("camera_channel");
		String account = extras.getString("view_acc");
		String password = extras.getString("view_pwd");
		showTitleText(extras.getString("dev_nickname"));
		frameView = findView(R.id.live_view_frame);
		statusView = findView(R.id.live_view_status);
		// Shows the state passed in by the caller; it is replaced by the connecting text just
		// before connect is called.
		statusView.setText(extras.getString("conn_status"));
		findView(R.id.live_view_snapshot).setOnClickListener(this);
		camera = new CameraDevice(extras.getString("dev_nickname"), uid, account, password);
		// Registering before connect lets the callbacks from the connection attempt reach this
		// activity.
		camera.registerIOTCListener(this);
		statusView.setText(R.string.connstus_connecting);
		camera.connect(uid);
		camera.start(channel, account, password);
	}

	@Override
	protected void onDestroy() {
		// Unregisters first so no more frames or states are posted here while the channel stops
		// and the session closes; teardown runs in the reverse order of setup.
		camera.unregisterIOTCListener(this);
		camera.stop(channel);
		camera.disconnect();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.live_view_snapshot) {
			saveSnapshot();
		}
	}

	@Override
	public void finish() {
		// The ids and channel go back with RESULT_OK however the screen is left, so the caller can
		// tell which device was shown.
		Intent result = new Intent();
		result.putExtra("dev_uuid", uuid);
		result.putExtra("dev_uid", uid);
		result.putExtra("camera_channel", channel);
		if (lastFrame != null) {
			// The newest frame goes back as a byte array made by DBOpenHelperTool; the extra is
			// absent when no frame was shown.
			result.putExtra("snapshot", DBOpenHelperTool.getByteArrayFromBitmap(lastFrame));
		}
		setResult(RESULT_OK, result);
		super.finish();
	}

	/** Keeps the picture shown under Snapshot/<uid>/, where the snapshot list looks. */
	private void saveSnapshot() {
		if (lastFrame == null) {
			ToastUtils.showToast(this, "暂无画面");
			return;
		}
		// One folder per device under Snapshot on external storage, named by the uid.
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Snapshot/" + uid);
		dir.mkdirs();
		long time = System.currentTimeMillis();
		// The same time value names the file and is stored with its database record.
		File file = new File(dir, time + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// JPEG at quality 90; the database row and the success toast follow only if opening
			// the stream didn't throw, and try-with-resources closes the stream either way.
			lastFrame.compress(Bitmap.CompressFormat.JPEG, 90, out);
			new DBOpenHelperTool(this).addSnapshot(uid, file.getPath(), time);
			ToastUtils.showToast(this, "截图已保存");
		} catch (IOException e) {
			ToastUtils.showToast(this, "截图保存失败");
		}
	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, final Bitmap bmp) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				// Set on the UI thread, where saveSnapshot and finish also run, so they always
				// read a whole assignment.
				lastFrame = bmp;
				frameView.setImageBitmap(bmp);
			}
		});
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount,
			int incompleteFrameCount) {
	}

	/** 2 connected; 4 unknown device, 5 wrong password, anything else not connected. */
	@Override
	public void receiveSessionInfo(Camera camera, final int resultCode) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				// Code 1 shows connecting, which the method's comment leaves out; any unlisted
				// code, e.g. 3, falls to default and shows connection failed.
				switch (resultCode) {
				case 1:
					statusView.setText(R.string.connstus_connecting);
					break;
				case 2:
					statusView.setText(R.string.connstus_connected);
					break;
				case 4:
					statusView.setText(R.string.connstus_unknown_device);
					break;
				case 5:
					statusView.setText(R.string.connstus_wrong_password);
					break;
				default:
					statusView.setText(R.string.connstus_connection_failed);
					break;
				}
			}
		});
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
	}
}
