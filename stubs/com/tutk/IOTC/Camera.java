// Stand-in for the TUTK IOTC camera SDK (a plain device stand-in): no P2P service; the cameras in reach are those a
// tester or a test plugs in (plugIn: UID and security code). Such a camera connects, opens its channel with the right
// view password, sends a blank picture, answers the IO-control requests the app sends and reports the events it is
// given (reportEvent); any other UID is an unknown device.
package com.tutk.IOTC;

import android.graphics.Bitmap;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Camera {
	/** Session and channel results the app's handlers read: 2 connected, 4 unknown device, 5 wrong password. */
	private static final int CONNECTED = 2;
	private static final int UNKNOWN_DEVICE = 4;
	private static final int WRONG_PASSWORD = 5;

	/** The cameras in reach: UID (upper case) to security code. */
	private static final Map<String, String> devices = new ConcurrentHashMap<String, String>();

	/** The open sessions, to which a camera's events go. */
	private static final List<Camera> sessions = new CopyOnWriteArrayList<Camera>();

	private final List<IRegisterIOTCListener> listeners = new CopyOnWriteArrayList<IRegisterIOTCListener>();

	private String uid;
	private boolean session;
	private boolean channel;

	/** Starts the SDK; there is nothing to start. */
	public static void init() {
	}

	/** A camera with this UID and security code is switched on within reach. */
	public static void plugIn(String uid, String securityCode) {
		devices.put(uid.toUpperCase(), securityCode);
	}

	/** The camera with this UID detects an event (AVIOCTRL_EVENT_*) now and reports it to every open channel. */
	public static void reportEvent(String uid, int eventType) {
		Calendar now = Calendar.getInstance();
		byte[] data = new byte[24];
		data[0] = (byte) now.get(Calendar.YEAR);
		data[1] = (byte) (now.get(Calendar.YEAR) >>> 8);
		data[2] = (byte) (now.get(Calendar.MONTH) + 1);
		data[3] = (byte) now.get(Calendar.DAY_OF_MONTH);
		data[4] = (byte) now.get(Calendar.DAY_OF_WEEK);
		data[5] = (byte) now.get(Calendar.HOUR_OF_DAY);
		data[6] = (byte) now.get(Calendar.MINUTE);
		data[7] = (byte) now.get(Calendar.SECOND);
		AVIOCTRLDEFs.putIntLittle(data, 16, eventType);
		for (Camera camera : sessions) {
			if (camera.channel && uid.equalsIgnoreCase(camera.uid)) {
				camera.reply(8191, data);
			}
		}
	}

	/** No camera answers a LAN search here: an empty list. */
	public static st_LanSearchInfo[] SearchLAN() {
		return new st_LanSearchInfo[0];
	}

	public void registerIOTCListener(IRegisterIOTCListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregisterIOTCListener(IRegisterIOTCListener listener) {
		listeners.remove(listener);
	}

	/** Opens a session to the camera with this UID: connected when it is in reach, else an unknown device. */
	public void connect(String uid) {
		// Unlike the SDK, which connects on a thread of its own and reports later, the listeners
		// hear the result before connect returns.
		this.uid = uid;
		session = uid != null && devices.containsKey(uid.toUpperCase());
		if (session) {
			sessions.add(this);
		}
		for (IRegisterIOTCListener listener : listeners) {
			listener.receiveSessionInfo(this, session ? CONNECTED : UNKNOWN_DEVICE);
		}
	}

	public void disconnect() {
		session = false;
		channel = false;
		sessions.remove(this);
	}

	/** Opens the AV channel with the view account; the camera's security code is the password. On success a (blank) picture comes. */
	public void start(int avChannel, String viewAccount, String viewPassword) {
		// Also unlike the SDK, the channel opens and its one picture arrives before start returns,
		// and the avChannel number is kept nowhere: one flag stands for every channel.
		if (!session) {
			return;
		}
		channel = devices.get(uid.toUpperCase()).equals(viewPassword);
		for (IRegisterIOTCListener listener : listeners) {
			if (channel) {
				listener.receiveChannelInfo(this, avChannel, CONNECTED);
				listener.receiveFrameData(this, avChannel, Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
			} else {
				listener.receiveSessionInfo(this, WRONG_PASSWORD);
			}
		}
	}

	public void stop(int avChannel) {
		channel = false;
	}

	/** Sends an IO-control request over the open channel; the camera answers the ones it knows. */
	public void sendIOCtrl(int avChannel, int type, byte[] data) {
		if (!channel) {
			return;
		}
		// Unlike the SDK, which queues requests and gets replies on a receive thread, any answer
		// reaches the listeners before sendIOCtrl returns.
		byte[] answer;
		switch (type) {
		case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_DEVINFO_REQ: // model, vendor, version, channel, SD card total and free (MB): no card
			answer = new byte[92];
			System.arraycopy("IPCAM".getBytes(), 0, answer, 0, 5);
			System.arraycopy("STANDIN".getBytes(), 0, answer, 16, 7);
			break;
		case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETSUPPORTSTREAM_REQ: // one stream, on channel 0
			answer = new byte[12];
			AVIOCTRLDEFs.putIntLittle(answer, 0, 1);
			break;
		case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GET_AUDIOOUTFORMAT_REQ: // channel, then the codec (G.711 A-law, 0x8A)
			answer = new byte[8];
			AVIOCTRLDEFs.putIntLittle(answer, 4, 0x8A);
			break;
		case 896: // formatting the SD card: storage, then the result (it fails: there is no card)
			answer = new byte[8];
			answer[4] = -1;
			break;
		default:
			return;
		}
		reply(type + 1, answer);
	}

	private void reply(int type, byte[] data) {
		for (IRegisterIOTCListener listener : listeners) {
			// Replies always name channel 0, whatever channel the request used.
			listener.receiveIOCtrlData(this, 0, type, data);
		}
	}

	public boolean isSessionConnected() {
		return session;
	}

	public boolean isChannelConnected(int avChannel) {
		return channel;
	}

	/** How the session runs: 2 (LAN) while one is open, -1 without. */
	public int getSessionMode() {
		return session ? 2 : -1;
	}
}
