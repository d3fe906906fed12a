// Stand-in for the Baidu location SDK: reports the position a test sets, else the dratavex.location.* system properties, else a failed fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static BDLocation simulatedLocation;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;
	private boolean deliveryPending;

	public LocationClient(Context context) {
	}

	/** Sets the position that every client reports from now on; null falls back to the system properties. */
	public static void setSimulatedLocation(BDLocation location) {
		simulatedLocation = location;
	}

	/** The position to report, or null when neither a test nor the system properties give one. */
	public static BDLocation getSimulatedLocation() {
		if (simulatedLocation != null) {
			return simulatedLocation;
		}
		String lat = System.getProperty("dratavex.location.lat");
		String lng = System.getProperty("dratavex.location.lng");
		if (lat == null || lng == null) {
			return null;
		}
		BDLocation location = new BDLocation();
		location.setLatitude(Double.parseDouble(lat));
		location.setLongitude(Double.parseDouble(lng));
		location.setCity(System.getProperty("dratavex.location.city"));
		location.setDistrict(System.getProperty("dratavex.location.district"));
		location.setAddrStr(System.getProperty("dratavex.location.address"));
		return location;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Ignored here, so a client delivers one fix per start or requestLocation call; the SDK
	 * applies the options, for example repeating fixes at the scan span.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		postLocation();
	}

	public void stop() {
		started = false;
	}

	public void requestLocation() {
		postLocation();
	}

	/** Delivers the position once to the registered listeners on the main looper; without one, a failed fix (no city, no district), as the SDK does on a device with no fix. */
	private void postLocation() {
		if (!started || deliveryPending) {
			return;
		}
		deliveryPending = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				deliveryPending = false;
				BDLocation location = getSimulatedLocation();
				if (!started) {
					return;
				}
				if (location == null) {
					location = new BDLocation();
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
