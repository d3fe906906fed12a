/*
 * Opens its own connection to one camera, asks the camera to list the Wi-Fi access points it sees,
 * and keeps the reply in the static wifiApList, which the Wi-Fi button's dialog reads. Session
 * callbacks update the status text. Both the list swap and the status change are posted to
 * uiHandler, so the list and the views change only on the main thread. The connection and the
 * listener last from onCreate until onDestroy.
 */
package com.dratavex.device.cam;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
 * 高级设置: the camera's Wi-Fi: which networks it sees, and joining one.
 */
public class AdvancedSettingActivity extends BaseActivity implements IRegisterIOTCListener {
	/** The networks the camera reported last (read by the Wi-Fi dialog). */
	static List<AVIOCTRLDEFs.SWifiAp> wifiApList = new ArrayList<AVIOCTRLDEFs.SWifiAp>();

	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	CameraDevice camera;
	int channel;
	private TextView statusView;

	/** NUL-padded camera text as a String. */
	static String bytesToString(byte[] data) {
		int length = 0;
		// Stops at the first zero byte or at the array end: {'a','b',0,'x'} gives "ab", decoded
		// with the platform default charset.
		while (length < data.length && data[length] != 0) {
			length++;
		}
		return new String(data, 0, length);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advanced_setting);
		initTitleBar();
		showTitleText("高级设置");
		Bundle extras = getIntent().getExtras();
		channel = extras.getInt("camera_channel");
		statusView = findView(R.id.advanced_status);
		findView(R.id.advanced_wifi).setOnClickListener(new WifiDialogClickListener(this));
		// Cleared so the dialog does not show the networks of a camera opened earlier, before this
		// camera replies.
		wifiApList.clear();
		String uid = extras.getString("dev_uid");
		camera = new CameraDevice(extras.getString("dev_nickname"), uid, extras.getString("view_acc"), extras.getString("view_pwd"));
		// Registered before connect so the first session and list replies are not missed.
		camera.registerIOTCListener(this);
		statusView.setText(R.string.connstus_connecting);
		camera.connect(uid);
		camera.start(channel, extras.getString("view_acc"), extras.getString("view_pwd"));
		camera.sendIOCtrl(channel, AVIOCTRLDEFs.IOTYPE_USER_IPCAM_LISTWIFIAP_REQ, AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent());
	}

	@Override
	protected void onDestroy() {
		camera.unregisterIOTCListener(this);
		camera.disconnect();
		super.onDestroy();
	}

	/** The list reply: a count, then the access points one after the other. */
	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int type, byte[] data) {
		if (type != AVIOCTRLDEFs.IOTYPE_USER_IPCAM_LISTWIFIAP_RESP || data == null || data.length < 4) {
			return;
		}
		int count = Packet.byteArrayToInt_Little(data, 0);
		final List<AVIOCTRLDEFs.SWifiAp> list = new ArrayList<AVIOCTRLDEFs.SWifiAp>();
		// count comes from the camera, so the loop also stops at the last whole entry: with count
		// 5 but only 4 + 2 * SIZE bytes, two entries are read.
		for (int i = 0; i < count && 4 + (i + 1) * AVIOCTRLDEFs.SWifiAp.SIZE <= data.length; i++) {
			list.add(new AVIOCTRLDEFs.SWifiAp(data, 4 + i * AVIOCTRLDEFs.SWifiAp.SIZE));
		}
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				wifiApList.clear();
				wifiApList.addAll(list);
			}
		});
	}

	@Override
	public void receiveSessionInfo(Camera camera, final int resultCode) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				// 2 means connected, 1 connecting, and any other code failed.
				statusView.setText(resultCode == 2 ? R.string.connstus_connected : resultCode == 1
						? R.string.connstus_connecting : R.string.connstus_connection_failed);
			}
		});
	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount,
			int incompleteFrameCount) {
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
	}
}
