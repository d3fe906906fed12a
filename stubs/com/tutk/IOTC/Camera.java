// Stand-in for the TUTK IOTC camera SDK: there is no camera and no P2P service, so every connection fails.
package com.tutk.IOTC;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Camera {
	/**
	 * Result code sent to receiveSessionInfo when connect fails. The app's handlers read 1 as
	 * connecting, 2 connected, 3 and 6 disconnected, 4 unknown device, 5 wrong password and 8
	 * connection failed; 8 is the one that fits "no camera can be reached".
	 */
	private static final int CONNECT_FAILED = 8;

	private final List<IRegisterIOTCListener> listeners = new CopyOnWriteArrayList<IRegisterIOTCListener>();

	/** Starts the SDK; there is nothing to start. */
	public static void init() {
	}

	/** No camera answers on the LAN: an empty list. */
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

	/** Tries to open a session to the camera with this uid; it always fails and says so to every listener. */
	public void connect(String uid) {
		for (IRegisterIOTCListener listener : listeners) {
			listener.receiveSessionInfo(this, CONNECT_FAILED);
		}
	}

	/** Closes the session; there is none, and nothing is reported (the app calls this from its failure handling). */
	public void disconnect() {
	}

	/** Starts an AV channel; without a session it stays closed. */
	public void start(int avChannel, String viewAccount, String viewPassword) {
	}

	public void stop(int avChannel) {
	}

	/** Sends an IOCTRL request; with no session it goes nowhere and no reply comes. */
	public void sendIOCtrl(int avChannel, int type, byte[] data) {
	}

	public boolean isSessionConnected() {
		return false;
	}

	public boolean isChannelConnected(int avChannel) {
		return false;
	}

	/** How the session runs (P2P, relay, LAN); -1 as there is no session. */
	public int getSessionMode() {
		return -1;
	}
}
